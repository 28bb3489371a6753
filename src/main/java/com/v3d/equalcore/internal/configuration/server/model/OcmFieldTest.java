/*
 * Holds the JSON block that turns a field test on and lists its scenarios, which Gson fills from
 * the "enabled" and "fieldtest" keys.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OcmFieldTest
{
    @Expose
    @SerializedName("enabled")
    private boolean enabled = false;

    /**
     * Starts as an empty list, so a payload without "fieldtest" gives no scenarios rather than
     * null, until a setter replaces the list.
     */
    @Expose
    @SerializedName("fieldtest")
    private ArrayList<OcmFieldtestScenario> mOcmFieldtestScenario = new ArrayList<OcmFieldtestScenario>();

    public ArrayList<OcmFieldtestScenario> getOcmFieldtestScenario() { return mOcmFieldtestScenario; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean pEnabled) { this.enabled = pEnabled; }

    public void setOcmFieldtestScenario(ArrayList<OcmFieldtestScenario> pOcmFieldtestScenario) { mOcmFieldtestScenario = pOcmFieldtestScenario; }
}
