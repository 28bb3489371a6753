/*
 * Ties each network type to a numeric key, a display label and a detailed generation, all fixed
 * per constant at construction. Callers read these through the getters, and getGeneration derives
 * a coarser generation from the stored detailed one on each call.
 */
package com.v3d.equalcore.internal.kpi.enums;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

/**
 * Network type enum
 *
 */
public enum EQNetworkType {
	
	/**
	 * UNKNOWN (key 0) and UNSUPPORTED (key -1) share the label "UN" and the UNKNOWN norm, so only
	 * getKey tells them apart.
	 */
	UNKNOWN (0, "UN", EQNetworkDetailedGeneration.UNKNOWN),
    GPRS (1, "GPRS", EQNetworkDetailedGeneration.NORM_2G),
    EDGE (2, "EDGE", EQNetworkDetailedGeneration.NORM_2GP),
    UMTS (3, "UMTS", EQNetworkDetailedGeneration.NORM_3G),
    CDMA (4, "CDMA", EQNetworkDetailedGeneration.NORM_3G),
    EVDO_0 (5, "EVDO rev. 0", EQNetworkDetailedGeneration.NORM_3G),
    EVDO_A (6, "EVDO rev. A", EQNetworkDetailedGeneration.NORM_3G),
    _1xRTT (7, "1xRTT", EQNetworkDetailedGeneration.NORM_3G),
    HSDPA (8, "HSDPA", EQNetworkDetailedGeneration.NORM_3GP),
    HSUPA (9, "HSUPA", EQNetworkDetailedGeneration.NORM_3GP),
    HSPA (10, "HSPA", EQNetworkDetailedGeneration.NORM_3GP),
    IDEN (11, "IDEN", EQNetworkDetailedGeneration.NORM_3GP),
    EVDO_B (12, "EVDO rev. B", EQNetworkDetailedGeneration.NORM_3GP),
    LTE (13, "LTE", EQNetworkDetailedGeneration.NORM_4G),
    EHRPD (14, "eHRPD", EQNetworkDetailedGeneration.NORM_3GP),
    HSPAP (15, "HSPAP", EQNetworkDetailedGeneration.NORM_3GP),
    GSM (16, "GSM", EQNetworkDetailedGeneration.NORM_GSM),
    /**
     * Keys are not contiguous: they run 0 to 16, then jump to 30, with 18, 31 and 101 to 105
     * declared further down.
     */
    DUAL_CARRIER (30, "DUAL_CARRIER", EQNetworkDetailedGeneration.NORM_3GP),
    /**
     * WIFI and IWLAN both carry the WIFI norm, so by norm or generation they look the same even
     * though their keys differ (100 and 18).
     */
    WIFI (100, "Wi-Fi", EQNetworkDetailedGeneration.WIFI),
    UNSUPPORTED (-1, "UN", EQNetworkDetailedGeneration.UNKNOWN),
    GSM_RAT (101, "GSM RAT", EQNetworkDetailedGeneration.NORM_GSM),
    TYPE_2G (103, "2G", EQNetworkDetailedGeneration.NORM_2G),
    TYPE_3G (104, "3G", EQNetworkDetailedGeneration.NORM_3G),
    TYPE_4G (105, "4G", EQNetworkDetailedGeneration.NORM_4G),
    /**
     * Declaration order does not follow key order, so ordinal() must not stand in for getKey;
     * IWLAN is declared after TYPE_4G (105) yet has key 18.
     */
    IWLAN (18, "IWLAN", EQNetworkDetailedGeneration.WIFI),
    LTE_A (31, "LTE-A", EQNetworkDetailedGeneration.NORM_4GP);

    /**
     * Enum key code
     */
    private int mKey;

    /**
     * Enum label
     */
    private String mLabel;

    /**
     * Enum norm
     */
    private EQNetworkDetailedGeneration mNorm;
    
    /**
     * Constructor
     * 
     * @param key int
     * @param label String
     * @param norm EQNetworkDetailedGeneration
     */
    EQNetworkType(int key, String label, EQNetworkDetailedGeneration norm)
    {
        mKey = key;
        mNorm = norm;
        mLabel = label;
    }
    
    /**
     * Get generation
     * @return the generation
     */
    public EQNetworkGeneration getGeneration() {
        // Result depends only on mNorm, so types sharing a norm give the same generation, e.g.
        // UMTS and CDMA, both NORM_3G.
        return ProtoEnumConverter.generationConverter.convert(mNorm);
    }
    
    /**
     * Get enum key code
     * 
     * @return enum key code
     */
    public int getKey()
    {
        return mKey;
    }
    
    /**
     * Get enum label
     * 
     * @return enum label
     */
    public String getLabel()
    {
        return mLabel;
    }

    /**
     * Get enum norm
     *
     * @return the EQNetworkDetailedGeneration
     */
    public EQNetworkDetailedGeneration getNorm()
    {
        return mNorm;
    }
}
