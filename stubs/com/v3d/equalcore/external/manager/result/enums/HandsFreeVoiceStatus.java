// Stand-in for the V3D EQualOne SDK: call state seen by the hands-free detection.
package com.v3d.equalcore.external.manager.result.enums;

public enum HandsFreeVoiceStatus {
    UNKNOWN,
    IDLE,
    RINGING,
    OFFHOOK
}
