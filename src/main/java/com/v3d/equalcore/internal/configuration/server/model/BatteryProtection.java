/*
 * Gson-mapped battery protection settings, readable only after parsing because the class has no
 * setters.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatteryProtection {
    @Expose @SerializedName("enable")
    private boolean enable = false;

    /**
     * A JSON without "threshold" keeps -1, which lets callers tell an absent threshold from a real
     * 0.
     */
    @Expose @SerializedName("threshold")
    private int threshold = -1;

    @Expose @SerializedName("restartoncharge")
    private boolean restartoncharge = false;

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isRestartoncharge() {
        return restartoncharge;
    }
}
