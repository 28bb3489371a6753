// Stand-in for the LocationManager library (com.yayandroid, not served): messages and update interval of a location request.
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {
    public final String rationalMessage;
    public final String gpsMessage;
    public final long requiredTimeInterval;
    public final float requiredDistanceInterval;

    public LocationConfiguration(String rationalMessage, String gpsMessage, long requiredTimeInterval, float requiredDistanceInterval) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
        this.requiredTimeInterval = requiredTimeInterval;
        this.requiredDistanceInterval = requiredDistanceInterval;
    }
}
