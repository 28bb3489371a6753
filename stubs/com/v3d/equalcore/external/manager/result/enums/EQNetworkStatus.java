// Stand-in for the V3D EQualOne SDK: registration state of the device on the network.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQNetworkStatus {
    UNKNOWN,
    NO_SERVICE,
    EMERGENCY_ONLY,
    HOME_NETWORK,
    ROAMING,
    ROAMING_NATIONAL,
    ROAMING_INTERNATIONAL;

    /** The constant written to a parcel as its ordinal. */
    public static EQNetworkStatus getValue(int ordinal) {
        EQNetworkStatus[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : UNKNOWN;
    }
}
