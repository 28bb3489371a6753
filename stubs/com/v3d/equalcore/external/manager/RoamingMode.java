// Stand-in for the V3D EQualOne SDK: when measurements may run while roaming.
package com.v3d.equalcore.external.manager;

public enum RoamingMode {
    OFF,
    WIFI_ONLY,
    ON
}
