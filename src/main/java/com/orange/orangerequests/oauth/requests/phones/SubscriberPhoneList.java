/*
 * Wraps the profiles response; getPhonesList returns the msisdnList field itself, or null if it
 * was never set.
 */
package com.orange.orangerequests.oauth.requests.phones;

import java.util.ArrayList;

public class SubscriberPhoneList {
    ArrayList<SubscriberPhone> msisdnList;

    public ArrayList<SubscriberPhone> getPhonesList() {
        return msisdnList;
    }
}
