// Stand-in for the V3D EQualOne SDK: proximity sensor state during a call.
package com.v3d.equalcore.external.manager.result.enums;

public enum ProximityType {
    UNKNOWN,
    NEAR,
    FAR
}
