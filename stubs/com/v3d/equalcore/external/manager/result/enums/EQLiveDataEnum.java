// Stand-in for the V3D EQualOne SDK: parts of the live data that can be asked for (sent as ordinals).
package com.v3d.equalcore.external.manager.result.enums;

public enum EQLiveDataEnum {
    LOCATION,
    SIM,
    BATTERY,
    WIFI,
    WIFI_ACCESS_POINTS,
    RADIO,
    GATEWAY
}
