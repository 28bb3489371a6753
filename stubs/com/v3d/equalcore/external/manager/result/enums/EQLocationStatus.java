// Stand-in for the V3D EQualOne SDK: state of the location fix.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQLocationStatus {
    UNKNOWN,
    DISABLED,
    NO_FIX,
    FIX
}
