// Stand-in for the V3D EQualOne SDK: source of a location fix.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQLocationProvider {
    UNKNOWN,
    GPS,
    NETWORK,
    FUSED,
    PASSIVE
}
