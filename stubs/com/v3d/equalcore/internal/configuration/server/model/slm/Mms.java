// Stand-in for the V3D EQualOne SDK: MMS service block of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mms {
    @SerializedName("slm")
    @Expose
    private Slm slm = new Slm();

    public Slm getSlm() {
        return slm;
    }
}
