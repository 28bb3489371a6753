// Stand-in for the V3D EQualOne SDK: state of the Wi-Fi interface.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQWiFiStatus {
    UNKNOWN,
    DISABLED,
    ENABLED,
    CONNECTED
}
