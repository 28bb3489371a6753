/*
 * Holds one subscriber line from the profiles list and classifies it by its status and its
 * subscriber type string, ignoring case. Static helpers test a bare type string, and the instance
 * methods apply them, or their own lists, to this line's subscriberType. Instances can be
 * Java-serialized. They also move between Android components as a Parcelable, written and read
 * back as eight strings in one fixed order.
 */
package com.orange.orangerequests.oauth.requests.phones;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SubscriberPhone implements Serializable, Parcelable {

    private static final String EXPLORER = "explorer";

    /**
     * A line is selectable only when its status is "preinstalled", in any case, so an "active"
     * line gives false.
     */
    public boolean couldBeSelected() {
        return hasPreInstalledStatus();
    }

    public static final String ACTIVE = "active";
    String subscriberId;
    String msisdn;
    String profileId;
    String status;
    String subscriberTypeDisplayName;
    /**
     * The instance isYoxoSubscriber throws NullPointerException when this is null. isPrepay,
     * isFixedInternet, isFixedTv and isFixedVoice check for null first and return false.
     */
    String subscriberType;
    String subscriberProfileName;
    String ppyStatus;

    public SubscriberPhone() {
    }


    public boolean isActive() {
        return getStatus() != null && getStatus().equalsIgnoreCase(ACTIVE);
    }

    /**
     * A null type returns false. The list covers fixed voice, TV and broadband types, so
     * "ORO_Broadband" gives true here and in isInternetSubscriberType, but false in
     * isTvSubscriberType.
     */
    public static boolean hasFixedResource(String subscriberType) {
        return subscriberType != null &&
                (
                        subscriberType.equalsIgnoreCase("BROADBAND") ||
                                subscriberType.equalsIgnoreCase("ORO_Fixed_TV_Line") ||
                                subscriberType.equalsIgnoreCase("ORO_Fixed_Line") ||
                                subscriberType.equalsIgnoreCase("ORO_Broadband") ||
                                subscriberType.equalsIgnoreCase("DTH_LINE") ||
                                subscriberType.equalsIgnoreCase("Fixed_VoIP") ||
                                subscriberType.equalsIgnoreCase("Fixed_TV_Line") ||
                                subscriberType.equalsIgnoreCase("ORO_Fixed_VoIP") ||
                                subscriberType.equalsIgnoreCase("ORO_Fixed_TV_STB")
                );
    }

    private boolean hasPreInstalledStatus() {
        return status != null && status.equalsIgnoreCase("preinstalled");
    }

    /**
     * The argument must be non-null, or NullPointerException is thrown; the same holds for the
     * static isPrepay, isTvSubscriberType, isVoiceSubscriberType and isYoxoSubscriber.
     */
    public static boolean isInternetSubscriberType(String subscriberType) {
        return subscriberType.equalsIgnoreCase("broadband") || subscriberType.equalsIgnoreCase("oro_broadband");
    }

    public static boolean isPrepay(String subscriberType) {
        return subscriberType.equalsIgnoreCase("prepay");
    }

    public static boolean isTvSubscriberType(String subscriberType) {
        return subscriberType.equalsIgnoreCase("fixed_tv_line") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_STB") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_Line") || subscriberType.equalsIgnoreCase("dth_line");
    }

    /**
     * Mobile and fixed voice types count together here, so both "prepay" and "fixed_voip" give
     * true.
     */
    public static boolean isVoiceSubscriberType(String subscriberType) {
        return subscriberType.equalsIgnoreCase("postpay") || subscriberType.equalsIgnoreCase("prepay") || subscriberType.equalsIgnoreCase("hybrid")
                || subscriberType.equalsIgnoreCase("fixed_voip") || subscriberType.equalsIgnoreCase("oro_fixed_line") || subscriberType.equalsIgnoreCase("ORO_Fixed_VoIP")
                || subscriberType.equalsIgnoreCase(EXPLORER);
    }

    public static boolean isYoxoSubscriber(String subscriberType) {

        return subscriberType.equalsIgnoreCase(EXPLORER);
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every field.
     */
    protected SubscriberPhone(Parcel in) {
        subscriberId = in.readString();
        msisdn = in.readString();
        profileId = in.readString();
        status = in.readString();
        subscriberTypeDisplayName = in.readString();
        subscriberType = in.readString();
        subscriberProfileName = in.readString();
        ppyStatus = in.readString();
    }

    /**
     * Gives the same result as the static version, because EXPLORER holds "explorer" and the match
     * ignores case. It throws NullPointerException when subscriberType is null.
     */
    public boolean isYoxoSubscriber() {
        return subscriberType.equalsIgnoreCase("EXPLORER");
    }

    public boolean isFixedResource() {
        return hasFixedResource(subscriberType);
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPpyStatus() {
        return ppyStatus;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return subscriberProfileName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSubscriberType() {
        return subscriberType;
    }

    public String getSubscriberTypeDisplayName() {
        return subscriberTypeDisplayName;
    }

    /**
     * Same test as the static isPrepay, but a null type returns false.
     */
    public boolean isPrepay() {
        return subscriberType != null && subscriberType.equalsIgnoreCase("prepay");
    }

    public boolean isFixedInternet() {
        return subscriberType != null && isInternetSubscriberType(subscriberType);
    }

    public boolean isFixedTv() {
        return subscriberType != null && isTvSubscriberType(subscriberType);
    }

    public boolean isFixedVoice() {
        // Narrower than isVoiceSubscriberType: postpay, prepay, hybrid and explorer give false
        // here.
        return subscriberType != null && (subscriberType.equalsIgnoreCase("oro_fixed_voip") || subscriberType.equalsIgnoreCase("oro_fixed_line") || subscriberType.equalsIgnoreCase("fixed_voip"));
    }


    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPpyStatus(String ppyStatus) {
        this.ppyStatus = ppyStatus;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.subscriberProfileName = profileName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriberTypeDisplayName(String displayName) {
        this.subscriberTypeDisplayName = displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(msisdn);
        dest.writeString(profileId);
        dest.writeString(status);
        dest.writeString(subscriberTypeDisplayName);
        dest.writeString(subscriberType);
        dest.writeString(subscriberProfileName);
        dest.writeString(ppyStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates a null-filled
     * array of the given size.
     */
    public static final Parcelable.Creator<SubscriberPhone> CREATOR = new Parcelable.Creator<SubscriberPhone>() {
        @Override
        public SubscriberPhone createFromParcel(Parcel in) {
            return new SubscriberPhone(in);
        }

        @Override
        public SubscriberPhone[] newArray(int size) {
            return new SubscriberPhone[size];
        }
    };

}
