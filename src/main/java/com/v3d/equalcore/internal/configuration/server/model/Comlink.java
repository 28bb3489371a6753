/*
 * Gson-mapped com link section holding one interval, which is -1 when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comlink {
    @SerializedName("interval")
    @Expose
    private int interval = -1;

    public int getInterval() {
        return interval;
    }
}
