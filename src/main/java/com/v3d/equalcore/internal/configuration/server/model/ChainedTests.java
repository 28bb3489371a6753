/*
 * Gson-mapped container for the OCM and SSM chained test sections.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ChainedTests {"ocm" : {}, "ssm" : {}}
 */
public class ChainedTests {
    /**
     * Both sections start as empty objects, so the getters return non-null values when a key is
     * absent from the JSON.
     */
    @Expose
    @SerializedName("ocm")
    private OcmChainedTest ocm = new OcmChainedTest();

    @Expose
    @SerializedName("ssm")
    private SsmChainedTest ssm = new SsmChainedTest();

    public OcmChainedTest getOcm() {
        return ocm;
    }

    public SsmChainedTest getSsm() {
        return ssm;
    }
}
