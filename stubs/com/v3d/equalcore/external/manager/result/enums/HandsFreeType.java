// Stand-in for the V3D EQualOne SDK: hands-free device in use during a call.
package com.v3d.equalcore.external.manager.result.enums;

public enum HandsFreeType {
    UNKNOWN,
    NONE,
    WIRED_HEADSET,
    BLUETOOTH,
    SPEAKER
}
