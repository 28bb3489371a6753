/*
 * One chained-test scenario. The server JSON supplies GPS settings, an iteration count, a label, a
 * mode, steps, scheduling windows, adaptive and random timers and a cancel flag. Triggers and
 * filters never come from JSON and are set only through setters or by changing the returned lists.
 * Getters return the stored objects themselves, so a change made through one is seen by every
 * holder of this scenario.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestFilter;
import com.v3d.equalcore.internal.configuration.server.model.steps.TestTrigger;

import java.util.ArrayList;
import java.util.List;

public class SsmChainedtestScenario
{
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
    @SerializedName("mode")
    private int mode;

    @Expose
    @SerializedName("steps")
    private Steps steps;

    /**
     * Starts as a new Scheduling, so getScheduling is not null when the key is absent, unlike gps,
     * steps and both timers, which stay null.
     */
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling = new Scheduling();

    @Expose
    @SerializedName("adaptivetimer")
    private AdaptiveTimer mAdaptiveTimer;

    @Expose
    @SerializedName("randomtimer")
    private RandomTimer mRandomTimer;

    /**
     * Kept as the raw integer, which getIgnoreCancelMode turns into a boolean.
     */
    @Expose
    @SerializedName("ignorecancel")
    private int mIgnoreCancelMode;

    /**
     * transient makes Gson skip both lists, so after parsing they are the empty lists created
     * here.
     */
    private transient List<TestTrigger> mTriggers = new ArrayList<TestTrigger>();

    private transient List<TestFilter> mFilters = new ArrayList<TestFilter>();



    public AdaptiveTimer getAdaptiveTimer()
    {
        return mAdaptiveTimer;
    }

    public List<TestFilter> getFilters()
    {
        return mFilters;
    }

    public Gps getGps()
    {
        return gps;
    }

    /**
     * Any positive value means true: 1 or 2 gives true, while 0 or -1 gives false.
     */
    public boolean getIgnoreCancelMode() { return mIgnoreCancelMode > 0; }

    public int getIteration()
    {
        return iteration;
    }

    public String getLabel()
    {
        return label;
    }

    public int getMode()
    {
        return mode;
    }

    public RandomTimer getRandomTimer()
    {
        return mRandomTimer;
    }

    public Scheduling getScheduling()
    {
        return scheduling;
    }

    public Steps getSteps()
    {
        return steps;
    }

    public List<TestTrigger> getTriggers()
    {
        return mTriggers;
    }


    public void setAdaptiveTimer(AdaptiveTimer pAdaptiveTimer) { mAdaptiveTimer = pAdaptiveTimer; }

    public void setFilters(List<TestFilter> pTestFilter) { mFilters = pTestFilter; }

    public void setGps(Gps pGps) { this.gps = pGps; }

    public void setIteration(int pIteration) { this.iteration = pIteration; }

    public void setMode(int pMode) { mode = pMode; }

    public void setRandomTimer(RandomTimer pRandomTimer) { mRandomTimer = pRandomTimer; }

    public void setSteps(Steps pSteps) { steps = pSteps; }

    public void setTriggers(List<TestTrigger> pTestTrigger) { mTriggers = pTestTrigger; }

}
