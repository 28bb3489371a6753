// Stand-in for the V3D EQualOne SDK: state of the SIM card.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQSimStatus {
    UNKNOWN,
    ABSENT,
    PIN_REQUIRED,
    PUK_REQUIRED,
    NETWORK_LOCKED,
    READY
}
