/*
 * Process-wide singleton holding the signed-in user's data: profiles, user data, the selected
 * subscriber and phone, and lookup maps linking phone numbers (msisdn) to profiles, subscribers
 * and subscriptions. setSubscribersMsisdns rebuilds the subscriber list and the
 * msisdn-to-subscriber map, keeping only entries whose type is in a fixed allowed list. Setting
 * profiles or user data also posts events on RxBusHelper, and user data sets the analytics user
 * id. clear resets everything except the widget list.
 */
package com.orange.contultauorange.model;

import com.orange.contultauorange.oauth.UserData;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalnetec.JalnetecCodeState;
import jalnetec.JalnetecStateS;
import jalnetec.RxBusHelper;

/**
 * Model for retaining the data
 */
public class UserModel {

    /**
     * Subscriber types accepted by isSubscriberTypeValid; matching is exact and case-sensitive, so
     * "postpay" is rejected.
     */
    private static final List<String> fixedCategList = Arrays.asList("POSTPAY", "PREPAY", "HYBRID", "Fixed_VoIP", "ORO_Fixed_VoIP");

    /**
     * Lazily created by getInstance and kept in a static field.
     */
    private static UserModel instance;

    private final List<SubscriberMsisdn> subcribersMsisdns = new ArrayList<>();
    private final Map<String, Profile> msisdnToProfileMap = new HashMap<>();
    private final Map<String, SubscriberMsisdn> profileIdToMsisdnMap = new HashMap<>();
    private final Map<String, SubscriberMsisdn> msisdnToSubscriberMap = new HashMap<>();
    /**
     * The inner map's keys are whatever callers of putInPhoneToSubscriptionMap supply.
     */
    private final Map<String, Map<String, Subscriber>> msisdnToSubscriptionMap = new HashMap<>();

    private ProfilesData profilesData;
    private UserData userData;

    private SubscriberMsisdn subscriberMsisdn;
    private SubscriberPhone subscriberPhone;

    /**
     * Unlike the other lists this field is not final and is replaced wholesale by its setter.
     */
    private List<SubscriberMsisdn> subcribersMsisdnsForWidget = new ArrayList<>();

    private void addToSubscribersMsisdns(SubscriberMsisdn subscriberMsisdn) {
        subcribersMsisdns.add(subscriberMsisdn);
    }

    private void clearSubscribersMsisdns() {
        subcribersMsisdns.clear();
    }

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public void clear() {
        profilesData = null;
        userData = null;
        subscriberMsisdn = null;
        subscriberPhone = null;
        subcribersMsisdns.clear();
        msisdnToProfileMap.clear();
        profileIdToMsisdnMap.clear();
        msisdnToSubscriberMap.clear();
        msisdnToSubscriptionMap.clear();
    }

    public void clearMsisdnToSubscriberMap() {
        msisdnToSubscriberMap.clear();
    }

    public SubscriberMsisdn getPhoneFromProfile(String profileId) {
        return profileIdToMsisdnMap.get(profileId);
    }

    public Profile getProfileFromPhone(String phoneNumber) {
        return msisdnToProfileMap.get(phoneNumber);
    }

    public ProfilesData getProfilesData() {
        return profilesData;
    }

    public String getSsoId() {
        if (userData == null) {
            return null;
        }
        return userData.getSsoId();
    }

    public List<SubscriberMsisdn> getSubcribersMsisdns() {
        // Returns the live list, so later setSubscribersMsisdns calls change what callers already
        // hold.
        return subcribersMsisdns;
    }

    public List<SubscriberMsisdn> getSubcribersMsisdnsForWidget() {
        return subcribersMsisdnsForWidget;
    }

    public SubscriberMsisdn getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    /**
     * Null when no subscription map has been stored for this msisdn.
     */
    public Map<String, Subscriber> getSubscriptionMapFrom(String msisdn) {
        return msisdnToSubscriptionMap.get(msisdn);
    }

    public UserData getUserData() {
        return userData;
    }

    public boolean hasMsisdnToProfile() {
        return msisdnToProfileMap.size() > 0;
    }

    public boolean hasPhoneToSubscriptionMap() {
        return msisdnToSubscriptionMap.size() > 0;
    }

    public boolean hasProfilesData() {
        // False when profiles data is missing or holds no profiles; getProfiles must not return
        // null once profilesData is set.
        return profilesData != null && profilesData.getProfiles().size() > 0;
    }

    public boolean isSubscriberTypeValid(String subscriberType) {
        if (subscriberType == null) return false;
        return fixedCategList.contains(subscriberType);
    }

    public void putInPhoneToProfile(String msisdn, Profile profile) {
        msisdnToProfileMap.put(msisdn, profile);
    }

    public void putInPhoneToSubscriber(String msisdn, SubscriberMsisdn subscriberMsisdn) {
        msisdnToSubscriberMap.put(msisdn, subscriberMsisdn);
    }

    public void putInPhoneToSubscriptionMap(String msisdn, Map<String, Subscriber> subscriptionMap) {
        msisdnToSubscriptionMap.put(msisdn, subscriptionMap);
    }

    public void putInProfileToPhone(String profileId, SubscriberMsisdn subscriberMsisdn) {
        profileIdToMsisdnMap.put(profileId, subscriberMsisdn);
    }

    /**
     * Posts JalnetecStateS on every call, including when the argument is null.
     */
    public UserModel setProfilesData(ProfilesData profilesData) {
        this.profilesData = profilesData;
        RxBusHelper.post(new JalnetecStateS());
        return this;
    }

    public UserModel setSubcribersMsisdnsForWidget(List<SubscriberMsisdn> subcribersMsisdnsForWidget) {
        // Stores the caller's list itself, so the caller's later edits show through the getter.
        this.subcribersMsisdnsForWidget = subcribersMsisdnsForWidget;
        return this;
    }

    public UserModel setSubscriberMsisdn(SubscriberMsisdn subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
        return this;
    }

    public SubscriberPhone getSubscriberPhone() {
        return subscriberPhone;
    }

    public UserModel setSubscriberPhone(SubscriberPhone subscriberPhone) {
        this.subscriberPhone = subscriberPhone;
        return this;
    }

    public void setSubscribersMsisdns(List<SubscriberMsisdn> subscribersMsisdns) {
        // Both the list and the map are emptied first, so a null argument leaves them empty rather
        // than holding earlier entries.
        clearMsisdnToSubscriberMap();
        clearSubscribersMsisdns();

        if (subscribersMsisdns == null) return;

        for (SubscriberMsisdn subscriberMsisdn : subscribersMsisdns) {
            // Example: entries typed POSTPAY and DATA yield one kept entry, the POSTPAY one; an
            // entry with a null type is skipped.
            if (isSubscriberTypeValid(subscriberMsisdn.getSubscriberType())) {
                addToSubscribersMsisdns(subscriberMsisdn);
                // Writes into the singleton's map; for a repeated msisdn the map keeps the last
                // entry while the list keeps all of them.
                getInstance().putInPhoneToSubscriber(subscriberMsisdn.getMsisdn(), subscriberMsisdn);
            }
        }
    }

    public UserModel setUserData(UserData userData) {
        this.userData = userData;
        // The event and analytics id are sent only when an ssoId is present; passing null still
        // replaces the stored user data.
        if (userData != null && userData.getSsoId() != null) {
            RxBusHelper.post(new JalnetecCodeState(userData.getSsoId()));
            Analytics.INSTANCE.setUserId(userData.getSsoId());
        }
        return this;
    }

}
