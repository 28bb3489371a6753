/*
 * Enable flag and scenario list for chained tests, read from "enable" and
 * "mSsmChainedtestScenarios", defaulting to off and an empty list.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SsmChainedTest
{
    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    /**
     * The JSON key is the field's own name, so the payload must use exactly that spelling for Gson
     * to fill the list.
     */
    @Expose
    @SerializedName("mSsmChainedtestScenarios")
    private ArrayList<SsmChainedtestScenario> mSsmChainedtestScenarios = new ArrayList<SsmChainedtestScenario>();


    public ArrayList<SsmChainedtestScenario> getSsmChainedtestScenarios() { return mSsmChainedtestScenarios; }

    public boolean isEnable()
    {
        return enable;
    }

    public void setEnable(boolean pEnable) { this.enable = pEnable; }

    public void setSsmChainedtestScenarios(ArrayList<SsmChainedtestScenario> pSsmChainedtestScenario) { mSsmChainedtestScenarios = pSsmChainedtestScenario; }
}
