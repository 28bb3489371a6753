/*
 * Immutable settings for location updates: one of four power and accuracy priorities plus an
 * interval, both fixed at construction and only read back through getters.
 */
package com.v3d.abstractgls.location;

public class LocationParameters {
    private final Priority priority;
    private final long interval;

    public LocationParameters(Priority priority, long interval) {
        this.priority = priority;
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public Priority getPriority() {
        return priority;
    }

    public enum Priority {
        HIGH_ACCURACY,
        BALANCED_POWER_ACCURACY,
        LOW_POWER,
        NO_POWER
    }
}
