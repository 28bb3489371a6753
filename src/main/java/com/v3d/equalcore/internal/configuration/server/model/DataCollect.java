/*
 * Gson-mapped data collection section holding the roaming mode, which is OFF when the key is
 * absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.external.manager.RoamingMode;

public class DataCollect {
    @SerializedName("roaming")
    @Expose private RoamingMode mRoamingMode = RoamingMode.OFF;

    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }
}
