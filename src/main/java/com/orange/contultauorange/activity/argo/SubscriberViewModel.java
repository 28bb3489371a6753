/*
 * A parcelable row model for a subscriptions list. It holds one subscriber with its type string, a
 * contact name and photo, a normalized address, EUR and RON totals, and a view type that marks the
 * row as a header or a subscription. The type predicates classify the type string
 * case-insensitively. writeToParcel and the Parcel constructor must read and write the fields in
 * the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.orange.contultauorange.activity.argo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

public class SubscriberViewModel implements Parcelable {
    /**
     * Parceling stores the constant's ordinal, not getValue(), so reordering these constants
     * changes how already-parceled rows decode.
     */
    public enum ViewType {
        HEADER(0),
        SUBSCRIPTION(1);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    Subscriber subscriber;
    String subscriberType;
    String contactName;
    Uri contactPhoto;
    String address;
    double amountEur;
    double amountRon;
    ViewType viewType;

    public SubscriberViewModel() {
    }

    /**
     * For header rows the activity adds each same-address subscription's amount to the running
     * total through this setter and its getter.
     */
    public void setAmountEur(double amountEur) {
        this.amountEur = amountEur;
    }

    public void setAmountRon(double amountRon) {
        this.amountRon = amountRon;
    }

    public void setSubscriberType(String subscriberType) {this.subscriberType = subscriberType;}

    public String getAddress() {
        return address;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public Uri getContactPhoto() {
        return contactPhoto;
    }

    public String getContactName() {
        return contactName;
    }

    public String getSubscriberType() {return subscriberType;}

    public double getAmountEur() {
        return amountEur;
    }

    public double getAmountRon() {
        return amountRon;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public boolean isBroadband() {
        // Null-safe and case-insensitive, so "broadband" and "ORO_BROADBAND" both return true, and
        // a null type returns false.
        return subscriberType != null && (subscriberType.equalsIgnoreCase("Broadband") || subscriberType.equalsIgnoreCase("ORO_Broadband"));
    }

    public boolean isFixedTv() {
        // DTH_LINE counts as fixed TV here, which matches the activity giving it the TV icon
        // index.
        return subscriberType != null && (subscriberType.equalsIgnoreCase("Fixed_TV_Line") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_STB") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_Line") || subscriberType.equalsIgnoreCase("DTH_LINE"));
    }

    public boolean isFixedVoip() {
        return subscriberType != null && (subscriberType.equalsIgnoreCase("Fixed_VoIP") || subscriberType.equalsIgnoreCase("ORO_Fixed_VoIP") || subscriberType.equalsIgnoreCase("ORO_Fixed_Line"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.subscriber, flags);
        dest.writeString(this.subscriberType);
        dest.writeString(this.contactName);
        dest.writeString(this.address);
        dest.writeParcelable(this.contactPhoto, flags);
        // A null view type is written as -1, so HEADER becomes 0, SUBSCRIPTION becomes 1, and null
        // becomes -1.
        dest.writeInt(this.viewType == null ? -1 : this.viewType.ordinal());
        dest.writeDouble(this.amountEur);
        dest.writeDouble(this.amountRon);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, using the class loaders Parcel
     * needs for the nested parcelables.
     */
    protected SubscriberViewModel(Parcel in) {
        this.subscriber = in.readParcelable(Subscriber.class.getClassLoader());
        this.subscriberType = in.readString();
        this.contactName = in.readString();
        this.address = in.readString();
        this.contactPhoto = in.readParcelable(Uri.class.getClassLoader());
        int tmpViewType = in.readInt();
        // -1 restores null; any other value indexes ViewType.values(), so it must be a valid
        // ordinal.
        this.viewType = tmpViewType == -1 ? null : ViewType.values()[tmpViewType];
        this.amountEur = in.readDouble();
        this.amountRon = in.readDouble();
    }

    public void setContactPhoto(Uri contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Also fills the address from the subscriber's pretty address after normalizing it. When the
     * subscriber has no address, any earlier address is kept. The subscriber must be non-null
     * because its address is read.
     */
    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
        if (subscriber.getAddress() != null) {
            setAddress(KeyboardUtils.normalizeText(subscriber.getAddress().getPrettyAddress()));
        }
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Android uses this to rebuild rows from a Parcel, and to size arrays of them.
     */
    public static final Creator<SubscriberViewModel> CREATOR = new Creator<SubscriberViewModel>() {
        @Override
        public SubscriberViewModel createFromParcel(Parcel source) {
            return new SubscriberViewModel(source);
        }

        @Override
        public SubscriberViewModel[] newArray(int size) {
            return new SubscriberViewModel[size];
        }
    };
}
