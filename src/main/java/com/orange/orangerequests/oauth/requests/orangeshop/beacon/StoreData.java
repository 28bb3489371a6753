/*
 * Describes one store: its id, its beacons, and its store services. The two list getters return
 * the stored lists themselves rather than copies, so a caller's changes to them affect this
 * object, and both lists are null until they are set.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

import java.util.ArrayList;

public class StoreData {
    ArrayList<BeaconData> beacons;
    String storeID;
    ArrayList<StoreServices> storeServices;

    public ArrayList<BeaconData> getBeacons() {
        return beacons;
    }

    public String getStoreID() {
        return storeID;
    }

    public ArrayList<StoreServices> getStoreServices() {
        return storeServices;
    }

    public void setBeacons(ArrayList<BeaconData> beacons) {
        this.beacons = beacons;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setStoreServices(ArrayList<StoreServices> storeServices) {
        this.storeServices = storeServices;
    }
}
