/*
 * Wraps a list of subscriber CronosItem records; the getter returns that same list, which may be
 * null.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.util.ArrayList;

public class CronosBulk {
    ArrayList<CronosItem> subscribersCronosList;

    public ArrayList<CronosItem> getSubscribersCronosList() {
        return subscribersCronosList;
    }
}
