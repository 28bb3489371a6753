/*
 * Describes one subscriber (id, msisdn, type, address and current Subscription) and can be passed
 * between Android components either through Java serialization or as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and CREATOR is what Android
 * uses to rebuild instances from a Parcel.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Subscriber implements Serializable, Parcelable {
    String subscriberId;
    String msisdn;
    SubscriberAddress address;
    String subscriberType;

    public SubscriberAddress getAddress() {
        return address;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSubscriberType() {
        return subscriberType;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    Subscription subscription;

    public Subscriber() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field. The casts assume the serialized values are of these types.
     */
    protected Subscriber(Parcel in) {
        subscriberId = in.readString();
        msisdn = in.readString();
        address = (SubscriberAddress) in.readSerializable();
        subscriberType = in.readString();
        subscription=(Subscription) in.readSerializable();
    }

    public static final Creator<Subscriber> CREATOR = new Creator<Subscriber>() {
        @Override
        public Subscriber createFromParcel(Parcel in) {
            return new Subscriber(in);
        }

        @Override
        public Subscriber[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new Subscriber[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(msisdn);
        dest.writeSerializable(address);
        dest.writeString(subscriberType);
        dest.writeSerializable(subscription);
    }

    public void setAddress(SubscriberAddress address) {
        this.address = address;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriberType(String subscriberType) {
        this.subscriberType = subscriberType;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }
}
