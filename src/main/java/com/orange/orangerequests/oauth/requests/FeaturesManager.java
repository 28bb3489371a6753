/*
 * Process-wide feature switches for beacons and family, kept in static fields that read false
 * until a setter runs; nothing synchronizes them.
 */
package com.orange.orangerequests.oauth.requests;

public class FeaturesManager {
    static boolean hasBeaconFlag;
    static boolean hasFamily;

    public static boolean hasBeacons() {
        return hasBeaconFlag;
    }

    public static boolean hasFamilyFlag() {
        return hasFamily;
    }

    public static void setFamilyFlag(boolean flag) {
        hasFamily = flag;
    }

    public static void setHasBeacons(boolean hasBeacons) {
        hasBeaconFlag = hasBeacons;
    }
}
