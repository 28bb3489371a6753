// Stand-in for the V3D EQualOne SDK: rewrites a KPI of the given name before the SDK stores it.
package com.v3d.equalcore.external.manager;

public interface KpiOverloader {

    /** @return the KPI content to keep, given the content the SDK measured */
    String overload(String kpiName, String xmlContent);
}
