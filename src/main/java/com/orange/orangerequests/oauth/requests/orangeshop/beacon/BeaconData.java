/*
 * Holds one beacon's settings: its major and minor identifiers as strings, a default message, a
 * message for logged-in users, enter and exit radii, and a primary-beacon flag. It is a plain bean
 * whose getters and setters only read and write these fields.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

public class BeaconData {
    String beaconMajor;
    String beaconMinor;
    String defaultMessage;
    /**
     * The radii are boxed Double values and stay null when never set, so callers must check for
     * null before unboxing them.
     */
    Double enterRadius;
    Double exitRadius;
    String loggedInMessage;
    /**
     * Because this is a primitive, it reads false until it is set.
     */
    boolean primaryBeacon;

    public String getBeaconMajor() {
        return beaconMajor;
    }

    public String getBeaconMinor() {
        return beaconMinor;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public Double getEnterRadius() {
        return enterRadius;
    }

    public Double getExitRadius() {
        return exitRadius;
    }

    public String getLoggedInMessage() {
        return loggedInMessage;
    }

    public boolean getPrimaryBeacon() {
        return primaryBeacon;
    }

    public void setBeaconMajor(String beaconMajor) {
        this.beaconMajor = beaconMajor;
    }

    public void setBeaconMinor(String beaconMinor) {
        this.beaconMinor = beaconMinor;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public void setEnterRadius(Double enterRadius) {
        this.enterRadius = enterRadius;
    }

    public void setExitRadius(Double exitRadius) {
        this.exitRadius = exitRadius;
    }

    public void setLoggedInMessage(String loggedInMessage) {
        this.loggedInMessage = loggedInMessage;
    }

    public void setPrimaryBeacon(boolean primaryBeacon) {
        this.primaryBeacon = primaryBeacon;
    }
}
