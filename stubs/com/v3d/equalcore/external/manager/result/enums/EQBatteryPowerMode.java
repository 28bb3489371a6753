// Stand-in for the V3D EQualOne SDK: power source of the device.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQBatteryPowerMode {
    UNKNOWN,
    BATTERY,
    AC,
    USB,
    WIRELESS
}
