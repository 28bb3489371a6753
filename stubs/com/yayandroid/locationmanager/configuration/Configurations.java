// Stand-in for the LocationManager library (com.yayandroid, not served): ready-made configurations.
package com.yayandroid.locationmanager.configuration;

public final class Configurations {
    private Configurations() {
    }

    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        return new LocationConfiguration(rationalMessage, gpsMessage, 5 * 60 * 1000, 0f);
    }
}
