// Stand-in for the V3D EQualOne SDK: network generation of a measurement.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQNetworkGeneration {
    UNKNOWN,
    NORM_2G,
    NORM_3G,
    NORM_4G,
    NORM_5G,
    WIFI
}
