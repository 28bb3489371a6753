package com.orange.orangerequests.oauth.requests.phones;

import java.util.ArrayList;

/**
 * The numbers of the account, as read by Gson. getPhonesList returns null if none were sent.
 */
public class SubscriberMsisdnList {
    public ArrayList<SubscriberMsisdn> msisdnList;

    public ArrayList<SubscriberMsisdn> getPhonesList() {
        return msisdnList;
    }
}
