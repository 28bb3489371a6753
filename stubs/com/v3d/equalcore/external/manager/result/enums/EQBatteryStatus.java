// Stand-in for the V3D EQualOne SDK: charging state of the battery.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQBatteryStatus {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    NOT_CHARGING,
    FULL
}
