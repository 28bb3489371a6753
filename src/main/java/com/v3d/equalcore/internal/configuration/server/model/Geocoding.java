/*
 * Gson-mapped reverse-geocoding settings: an enable flag, false by default, and a timeout.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geocoding {
    @Expose @SerializedName("enable")
    private boolean enable = false;

    /**
     * Has no initializer, so the timeout is 0 when the JSON omits it.
     */
    @Expose @SerializedName("timeout")
    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnable() {
        return enable;
    }
}
