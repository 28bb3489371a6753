/*
 * Describes one scenario as Gson reads it: GPS settings, an iteration count, a label, a spool mode
 * code and the steps to run. Getters and setters only pass references, so a caller that gets the
 * nested Gps or Steps object and changes it changes this scenario too.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmFieldtestScenario
{
    /**
     * Gps and steps have no initializer, so they stay null when the JSON lacks their keys.
     */
    @Expose
    @SerializedName("gps")
    private Gps gps;

    @Expose
    @SerializedName("iteration")
    private int iteration;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("spoolmode")
    private int spoolmode;

    @Expose
    @SerializedName("steps")
    private Steps steps;


    public Gps getGps()
    {
        return gps;
    }

    public int getIteration()
    {
        return iteration;
    }

    public String getLabel()
    {
        return label;
    }

    public int getSpoolmode()
    {
        return spoolmode;
    }

    public Steps getSteps()
    {
        return steps;
    }

    public void setGps(Gps pGps) { gps = pGps; }

    public void setIteration(int pIteration) { iteration = pIteration; }

    public void setLabel(String pLabel) { label = pLabel; }

    public void setSpoolmode(int pSpoolMode) { spoolmode = pSpoolMode; }

    public void setSteps(Steps pSteps) { steps = pSteps; }
}
