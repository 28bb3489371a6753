package com.v3d.equalcore.internal.kpi.enums;

/**
 * Wifi Band enum
 *
 */
public enum WiFiBand {

    /**
     * Band unknown
     */
    UNKNOWN,

    /**
     * Band 2.4 GHz
     */
    BAND_2_4GHz,

    /**
     * Band 5 GHz
     */
    BAND_5GHz
}
