/*
 * Top-level result of the beacon lookup: shared default and logged-in messages, a beacon UUID
 * string, and the list of stores. StoreData holds each store's beacons.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

import java.util.ArrayList;

public class BeaconList {
    String defaultMessage;
    String loggedInMessage;
    String orangeBeaconUUID;
    ArrayList<StoreData> stores;

    public String getDefaultMessage() {
        return defaultMessage;
    }

    /**
     * Despite its doubled name, this getter returns the loggedInMessage field, and the matching
     * setter writes that same field.
     */
    public String getLoggedInMessageMessage() {
        return loggedInMessage;
    }

    public String getOrangeBeaconUUID() {
        return orangeBeaconUUID;
    }

    /**
     * The list itself is returned rather than a copy, so changes a caller makes show up in this
     * object. The value is null until it is set.
     */
    public ArrayList<StoreData> getStores() {
        return stores;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public void setLoggedInMessageMessage(String loggedInMessage) {
        this.loggedInMessage = loggedInMessage;
    }

    public void setOrangeBeaconUUID(String orangeBeaconUUID) {
        this.orangeBeaconUUID = orangeBeaconUUID;
    }

    public void setStores(ArrayList<StoreData> stores) {
        this.stores = stores;
    }
}
