package com.v3d.equalcore.internal.provider.network.config;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

/**
 * Keys of the network technologies as the report protocol writes them.
 */
public final class TechnologyKeys {

    /** TelephonyManager.NETWORK_TYPE_LTE_CA: LTE with carrier aggregation, reported as LTE-A. */
    private static final int TELEPHONY_NETWORK_TYPE_LTE_CA = 19;

    private TechnologyKeys() {
    }

    public static Integer technologyKey(EQNetworkType technology, Integer telephonyNetworkType) {
        if (technology == EQNetworkType.LTE && telephonyNetworkType != null
                && telephonyNetworkType == TELEPHONY_NETWORK_TYPE_LTE_CA) {
            return EQNetworkType.LTE_A.getKey();
        }
        return technology.getKey();
    }
}
