/*
 * Gson-mapped adaptive timer settings: default, distance, min, max and maximum iteration count,
 * with getters and setters. No relation between min, default and max is checked, and any key
 * absent from the JSON leaves its field at 0.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdaptiveTimer {
    /**
     * The JSON key "default" is a Java keyword, so it maps to a field named _default.
     */
    @SerializedName("default") @Expose private int _default;
    @SerializedName("distance") @Expose private int distance;
    @SerializedName("max") @Expose private int max;
    @SerializedName("maxiteration") @Expose private int maxiteration;
    @SerializedName("min") @Expose private int min;

    public int getDefault() {
        return _default;
    }

    public int getDistance() {
        return distance;
    }

    public int getMax() {
        return max;
    }

    public int getMaxiteration() {
        return maxiteration;
    }

    public int getMin() {
        return min;
    }

    public void setDefault(int _default) {
        this._default = _default;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMaxiteration(int maxiteration) {
        this.maxiteration = maxiteration;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
