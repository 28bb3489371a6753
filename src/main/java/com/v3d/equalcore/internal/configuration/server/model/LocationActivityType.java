/*
 * Holds one flag parsed by Gson, which is false when the "enable" key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Configuration for the location activity type
 */
public class LocationActivityType {
    @Expose @SerializedName("enable")
    private boolean enable = false;

    public boolean isEnable() {
        return enable;
    }
}
