// Stand-in for the V3D EQualOne SDK: which norm the aggregated network time follows.
package com.v3d.equalcore.internal.kpi.enums;

public enum EQPriorirtyAggregate {
    TECHNOLOGY,
    BEARER,
    BEARER_AND_WIFI
}
