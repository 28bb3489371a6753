// Stand-in for the V3D EQualOne SDK: state of the mobile data connection.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQDataStatus {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    SUSPENDED;

    /** The constant written to a parcel as its ordinal. */
    public static EQDataStatus getValue(int ordinal) {
        EQDataStatus[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : UNKNOWN;
    }
}
