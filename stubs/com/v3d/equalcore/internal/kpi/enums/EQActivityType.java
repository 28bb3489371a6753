// Stand-in for the V3D EQualOne SDK: activity of the user detected during a measurement.
package com.v3d.equalcore.internal.kpi.enums;

public enum EQActivityType {
    UNKNOWN,
    STILL,
    ON_FOOT,
    WALKING,
    RUNNING,
    ON_BICYCLE,
    IN_VEHICLE,
    TILTING
}
