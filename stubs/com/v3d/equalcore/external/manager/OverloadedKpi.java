// Stand-in for the V3D EQualOne SDK: a value that replaces a KPI field the SDK would measure.
package com.v3d.equalcore.external.manager;

import java.io.Serializable;

public class OverloadedKpi implements Serializable {

    private final String mValue;

    public OverloadedKpi(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
