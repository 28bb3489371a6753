/*
 * Gson-mapped field test container whose OCM section defaults to an empty object when absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldTests {
    @SerializedName("ocm")
    @Expose private OcmFieldTest ocm = new OcmFieldTest();

    public OcmFieldTest getOcm() {
        return ocm;
    }
}
