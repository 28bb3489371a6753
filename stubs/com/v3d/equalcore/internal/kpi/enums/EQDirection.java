// Stand-in for the V3D EQualOne SDK: direction of a transfer.
package com.v3d.equalcore.internal.kpi.enums;

public enum EQDirection {
    UNKNOWN,
    INCOMING,
    OUTGOING
}
