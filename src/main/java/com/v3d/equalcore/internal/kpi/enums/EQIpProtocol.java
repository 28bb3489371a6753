package com.v3d.equalcore.internal.kpi.enums;

/**
 * IP protocol enum
 *
 */
public enum EQIpProtocol {
    /**
     * Keys are not IP version numbers: IPv4 maps to 1 and IPv6 to 2.
     */
    UNSUPPORTED(-1),
    UNKNOWN(0),
    VERSION_4(1),
    VERSION_6(2);

    /**
     * Enum key code
     */
    private int mKey;

    /**
     * Constructor
     *
     * @param key int
     */
    EQIpProtocol(int key) {
        mKey = key;
    }

    /**
     * Get enum key code
     *
     * @return enum key code
     */
    public int getKey() {
        return mKey;
    }
}
