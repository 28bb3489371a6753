/*
 * Describes one subscriber line through eight strings (id, msisdn, profile id and name, status,
 * type, type display name and ppyStatus) and classifies it by comparing the type or status
 * case-insensitively against fixed names. Instance checks such as isFixedTv test subscriberType
 * for null first and then delegate to static helpers. Those helpers call equalsIgnoreCase on their
 * argument, so they throw NullPointerException on null, except hasFixedResource, which returns
 * false. The class is both Serializable and Parcelable, and writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.orange.orangerequests.oauth.requests.phones;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SubscriberMsisdn implements Serializable, Parcelable {
    /**
     * Leaves every field null; the Parcel constructor is the only other way to build an instance.
     */
    public SubscriberMsisdn() {
    }
    String subscriberId;
    String msisdn;
    String profileId;
    String status;
    String subscriberTypeDisplayName;
    String subscriberType;
    String subscriberProfileName;
    String ppyStatus;

    /**
     * Compared case-insensitively in isActive, so a status of ACTIVE or Active also counts.
     */
    public static final String ACTIVE = "active";

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getPpyStatus() {
        return ppyStatus;
    }

    public void setPpyStatus(String ppyStatus) {
        this.ppyStatus = ppyStatus;
    }

    public String getMsisdn() {
        return msisdn;
    }


    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }
    /**
     * True only when subscriberType is EXPLORER in any letter case; null gives false here, while
     * the static overload throws on null.
     */
    public boolean isYoxoSubscriber() {
        return subscriberType != null && subscriberType.equalsIgnoreCase("EXPLORER");
    }

    public boolean isFixedVoice() {
        return subscriberType != null && isFixedVoiceType(subscriberType);
    }

    public boolean isFixedTv() {
        return subscriberType != null && isTvSubscriberFixedType(subscriberType);
    }

    public boolean isSatelliteTv() {
        return subscriberType != null && isTvSubscriberSatelliteType(subscriberType);
    }

    public boolean isFixedInternet() {
        return subscriberType != null && isInternetSubscriberType(subscriberType);
    }


    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }



    public boolean isActive() {
        return (getStatus() != null && getStatus().equalsIgnoreCase(ACTIVE));
    }


    /**
     * Status alone decides: a line is not selectable exactly when its status equals preinstalled,
     * ignoring case.
     */
    public boolean notSelectable() {
        return hasPreInstalledStatus();
    }

    public String getProfileName() {
        return subscriberProfileName;
    }

    public void setProfileName(String subscriberProfileName) {
        this.subscriberProfileName = subscriberProfileName;
    }

    public String getSubscriberTypeDisplayName() {
        return subscriberTypeDisplayName;
    }

    public void setSubscriberTypeDisplayName(String subscriberTypeDisplayName) {
        this.subscriberTypeDisplayName = subscriberTypeDisplayName;
    }

    public String getSubscriberType() {
        return subscriberType;
    }

    public boolean isPrepay(){
        return (subscriberType != null && subscriberType.equalsIgnoreCase("PREPAY"));
    }


    /**
     * The nine names in hasFixedResource are exactly the union of the fixed voice, fixed TV,
     * satellite TV and broadband lists. For example, ORO_Fixed_TV_STB gives true here and from
     * isSatelliteTv, while PREPAY gives false.
     */
    public boolean isFixedResource() {
        return hasFixedResource(subscriberType);
    }
    /**
     * Calls equalsIgnoreCase on the argument, so a null type throws; the instance methods check
     * for null before calling this.
     */
    public static boolean isTvSubscriberFixedType (String type){
        return (type.equalsIgnoreCase("FIXED_TV_LINE") ||type.equalsIgnoreCase("ORO_Fixed_TV_Line"));
    }


    public static boolean isTvSubscriberSatelliteType (String type){
        return (type.equalsIgnoreCase("ORO_Fixed_TV_STB") ||type.equalsIgnoreCase("DTH_LINE"));
    }

    /**
     * Union of the fixed and satellite TV checks; for example, DTH_LINE matches through the
     * satellite branch.
     */
    public static boolean isTvSubscriberType (String type){
        return (isTvSubscriberFixedType(type) || isTvSubscriberSatelliteType(type));
    }

    public static boolean isInternetSubscriberType (String type){
        return (type.equalsIgnoreCase("BROADBAND") || type.equalsIgnoreCase("ORO_Broadband"));
    }

    public static boolean isFixedVoiceType (String type){
        return (type.equalsIgnoreCase("ORO_Fixed_VoIP") || type.equalsIgnoreCase("ORO_Fixed_Line") || type.equalsIgnoreCase("FIXED_VoIP"));
    }

    /**
     * Overlaps the fixed voice list: FIXED_VoIP, ORO_Fixed_Line and ORO_Fixed_VoIP count as voice
     * here and in isFixedVoiceType, alongside POSTPAY, PREPAY, HYBRID and EXPLORER.
     */
    public static boolean isVoiceSubscriberType (String type){
        return (type.equalsIgnoreCase("POSTPAY") || type.equalsIgnoreCase("PREPAY") || type.equalsIgnoreCase("HYBRID")
                || type.equalsIgnoreCase("FIXED_VoIP") || type.equalsIgnoreCase("ORO_Fixed_Line")
                || type.equalsIgnoreCase("ORO_Fixed_VoIP") || type.equalsIgnoreCase("EXPLORER"));
    }


    private boolean hasPreInstalledStatus() {
        return (status != null && status.equalsIgnoreCase("preinstalled"));
    }

    public static boolean isYoxoSubscriber(String subscriberType) {
        return subscriberType.equalsIgnoreCase("EXPLORER");
    }

    public static boolean isPrepay(String subscriberType){
        return subscriberType.equalsIgnoreCase("PREPAY");
    }


    public static boolean hasFixedResource(String subscriberType) {
        return (subscriberType != null
                && (subscriberType.equalsIgnoreCase("BROADBAND") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_Line") || subscriberType.equalsIgnoreCase("ORO_Fixed_Line")
                || subscriberType.equalsIgnoreCase("ORO_Broadband") || subscriberType.equalsIgnoreCase("DTH_LINE") || subscriberType.equalsIgnoreCase("FIXED_VoIP")
                || subscriberType.equalsIgnoreCase("FIXED_TV_LINE") || subscriberType.equalsIgnoreCase("ORO_Fixed_VoIP") || subscriberType.equalsIgnoreCase("ORO_Fixed_TV_STB")));
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in SubscriberMsisdn(Parcel); reordering only
        // one side would put values into the wrong fields.
        dest.writeString(this.subscriberId);
        dest.writeString(this.msisdn);
        dest.writeString(this.profileId);
        dest.writeString(this.status);
        dest.writeString(this.subscriberTypeDisplayName);
        dest.writeString(this.subscriberType);
        dest.writeString(this.subscriberProfileName);
        dest.writeString(this.ppyStatus);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; writeString and readString carry
     * null, so null fields survive the round trip.
     */
    protected SubscriberMsisdn(Parcel in) {
        this.subscriberId = in.readString();
        this.msisdn = in.readString();
        this.profileId = in.readString();
        this.status = in.readString();
        this.subscriberTypeDisplayName = in.readString();
        this.subscriberType = in.readString();
        this.subscriberProfileName = in.readString();
        this.ppyStatus = in.readString();
    }

    /**
     * Parcelable needs this field: createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SubscriberMsisdn> CREATOR = new Parcelable.Creator<SubscriberMsisdn>() {
        @Override
        public SubscriberMsisdn createFromParcel(Parcel source) {
            return new SubscriberMsisdn(source);
        }

        @Override
        public SubscriberMsisdn[] newArray(int size) {
            return new SubscriberMsisdn[size];
        }
    };
}
