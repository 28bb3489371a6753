/*
 * Immutable wireless details of a gateway client: a resolved Band plus RSSI, MCS and rate as
 * nullable Integers, all set once in the constructor.
 */
package com.v3d.equalcore.internal.provider.impl.gateway.raw;

public class RawWirelessInformation {

    /*************************************
     * Public enums
     *************************************/

    public enum Band {
        BAND_2_4GHz("2.4"),
        BAND_5GHz("5"),
        UNKNOWN(null);

        /**
         * Text form of the band; UNKNOWN's is null, so callers of getValue must handle null. The 5
         * GHz text here is "5", not the "5.0" that BboxWirelessInformation matches against.
         */
        private final String mValue;

        Band(String pValue) {
            mValue = pValue;
        }

        public String getValue() {
            return mValue;
        }
    }

    /*************************************
     * Members
     *************************************/

    /** Wireless band used */
    private final RawWirelessInformation.Band band;

    /** RSSI */
    private final Integer rssi;

    /** MCS */
    private final Integer mcs;

    /** Rate */
    private final Integer rate;

    /**
     * Values are stored unchecked; any Integer may be null, and the getters return it as is.
     */
    public RawWirelessInformation(final RawWirelessInformation.Band pBand, final Integer pRSSI, final Integer pMCS, final Integer pRate) {
        band = pBand;
        rssi = pRSSI;
        mcs = pMCS;
        rate = pRate;
    }

    public Band getBand() {
        return band;
    }

    public Integer getRssi() {
        return rssi;
    }

    public Integer getMcs() {
        return mcs;
    }

    public Integer getRate() {
        return rate;
    }

    @Override
    public String toString() {
        // RSSI is printed in quotes, as the band is, while MCS and rate are not; null fields print
        // as "null".
        return "RawWirelessInformation{" +
                "mBand='" + band + '\'' +
                ", mRSSI='" + rssi + '\'' +
                ", mMCS=" + mcs +
                ", mRate=" + rate +
                '}';
    }

}
