/*
 * Pairs an on/off switch with a list of Period windows read from "enabled" and "period". They
 * default to off and an empty list when those keys are absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Scheduling
{
    @Expose
    @SerializedName("enabled")
    private boolean enabled = false;

    @Expose
    @SerializedName("period")
    private List<Period> period = new ArrayList<Period>();


    public List<Period> getPeriod() { return period; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean pEnabled) { this.enabled = pEnabled; }

    public void setPeriod(List<Period> pPeriod) { period = pPeriod; }
}
