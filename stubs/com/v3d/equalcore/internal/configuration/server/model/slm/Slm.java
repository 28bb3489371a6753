// Stand-in for the V3D EQualOne SDK: "slm" (service level monitoring) block of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slm {
    @SerializedName("enable")
    @Expose
    private boolean enable = false;

    public boolean isEnable() {
        return enable;
    }
}
