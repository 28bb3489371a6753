/*
 * Gson-mapped OCM chained test section: an enabled flag and the scenario list read from the
 * "chainedtest" key.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OcmChainedTest {
    @SerializedName("enabled")
    @Expose private boolean enabled = false;

    @SerializedName("chainedtest")
    @Expose private ArrayList<OcmChainedtestScenario> mOcmChainedtestScenario = new ArrayList<>();

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers alter this
     * configuration.
     */
    public ArrayList<OcmChainedtestScenario> getOcmChainedtestScenario() {
        return mOcmChainedtestScenario;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the given reference as is; null is not rejected and would then be what the getter
     * returns.
     */
    public void setOcmChainedtestScenario(ArrayList<OcmChainedtestScenario> ocmChainedtestScenario) {
        mOcmChainedtestScenario = ocmChainedtestScenario;
    }
}
