// Stand-in for the V3D EQualOne SDK: network generation with its variants (+ = evolved).
package com.v3d.equalcore.external.manager.result.enums;

public enum EQNetworkDetailedGeneration {
    UNKNOWN,
    NORM_GSM,
    NORM_2G,
    NORM_2GP,
    NORM_3G,
    NORM_3GP,
    NORM_4G,
    NORM_4GP,
    NORM_5G,
    WIFI
}
