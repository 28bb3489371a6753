// Stand-in for the V3D EQualOne SDK: radio bearer of the data connection.
package com.v3d.equalcore.external.manager.result.enums;

public enum EQRadioBearer {
    UNKNOWN,
    GPRS,
    EDGE,
    UMTS,
    HSDPA,
    HSUPA,
    HSPA,
    HSPAP,
    LTE,
    NR
}
