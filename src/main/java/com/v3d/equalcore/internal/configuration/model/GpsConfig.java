package com.v3d.equalcore.internal.configuration.model;

import java.io.Serializable;

/**
 * Class that represents a GPS configuration.
 */
public class GpsConfig implements Serializable {

    private final int     mStatus;
    private final int     mMode;
    private final int     mAccuracy;
    private final long    mSearchTime;
    private final int     mLocationTrigger;
    private final boolean mActivityEnabled;

    /**
     * Default constructor.
     */
    public GpsConfig() {
        // Arguments follow the constructor order (status, searchTime, accuracy, mode,
        // locationTrigger), not the field order. Status 2 is reported as disabled by isEnabled.
        this(2, -1L, -1, -1, -1, false);
    }

    /**
     * Constructor with parameters.
     * 
     * @param status Status.
     * @param searchTime Search time.
     * @param accuracy Accuracy.
     * @param mode Mode.
     * @param locationTrigger Location trigger.
     * @param activityEnabled {@code true} if activity enable, {@code false} otherwise.
     */
    public GpsConfig(int status, long searchTime, int accuracy, int mode, int locationTrigger,
            boolean activityEnabled) {
        mStatus = status;
        mSearchTime = searchTime;
        mAccuracy = accuracy;
        mMode = mode;
        mLocationTrigger = locationTrigger;
        mActivityEnabled = activityEnabled;
    }

    /**
     * Get the accuracy.
     */
    public int getAccuracy() {
        return mAccuracy;
    }

    /**
     * Get the location trigger.
     */
    public int getLocationTrigger() {
        return mLocationTrigger;
    }

    /**
     * Get the mode.
     */
    public int getMode() {
        return mMode;
    }

    /**
     * Get the search time.
     */
    public long getSearchTime() {
        return mSearchTime;
    }

    /**
     * Get the status.
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Check if activity is enabled.
     * 
     * @return {@code true} if activity is enabled, {@code false} otherwise.
     */
    public boolean isActivityEnabled() {
        return mActivityEnabled;
    }

    /**
     * Check if service is enabled.
     * 
     * @return {@code true} if service is enabled, {@code false} otherwise.
     */
    public boolean isEnabled() {
        // Only status 1 means enabled; any other value, including the default 2, is disabled.
        return mStatus == 1;
    }

    /**
     * Check if the other GPS configuration is the same.
     * 
     * @param other GPS configuration.
     * @return {@code true} if the other GPS configuration is the same, {@code false} otherwise.
     */
    public boolean isSameAs(GpsConfig other) {
        // All six fields are compared. A null argument throws NullPointerException.
        return (mStatus == other.mStatus &&
                mActivityEnabled == other.mActivityEnabled &&
                mAccuracy == other.getAccuracy() &&
                mLocationTrigger == other.getLocationTrigger() &&
                mMode == other.getMode() &&
                mSearchTime == other.getSearchTime());
    }

}
