/*
 * Gson-mapped license section holding an integer status, with a helper that tells whether that
 * status means active.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class License {

    public static final int LICENSE_ACTIVE = 1;
    public static final int LICENSE_INACTIVE = 0;

    @Expose @SerializedName("status")
    private int status = 0;

    public int getStatus() {
        return status;
    }

    /**
     * Check if this license is active or not
     *
     * @return boolean
     */
    public boolean isLicenseActive() {
        // Only status 1 is active; the default 0 and any other value, for example 2, count as
        // inactive, and setStatus accepts any number.
        return status == LICENSE_ACTIVE;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
