/*
 * Holds msisdn, status and crmSubscriberId for one line, and can move between components as a
 * Parcelable or by Java serialization.
 */
package com.orange.orangerequests.oauth.requests.phones;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SubscriberPpyInfo implements Serializable,Parcelable {

    String msisdn;
    String status;
    String crmSubscriberId;

    public SubscriberPpyInfo() {
    }

    public String getCrmSubscriberId() {
        return crmSubscriberId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getStatus() {
        return status;
    }

    public void setCrmSubscriberId(String crmSubscriberId) {
        this.crmSubscriberId = crmSubscriberId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads msisdn, status and crmSubscriberId in the same order writeToParcel writes them; both
     * methods must change together.
     */
    protected SubscriberPpyInfo(Parcel in) {
        msisdn = in.readString();
        status = in.readString();
        crmSubscriberId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msisdn);
        dest.writeString(status);
        dest.writeString(crmSubscriberId);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are parceled.
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<SubscriberPpyInfo> CREATOR = new Parcelable.Creator<SubscriberPpyInfo>() {
        @Override
        public SubscriberPpyInfo createFromParcel(Parcel in) {
            return new SubscriberPpyInfo(in);
        }

        @Override
        public SubscriberPpyInfo[] newArray(int size) {
            return new SubscriberPpyInfo[size];
        }
    };

}
