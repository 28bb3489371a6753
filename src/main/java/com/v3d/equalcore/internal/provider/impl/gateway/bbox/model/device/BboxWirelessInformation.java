/*
 * Holds a device's wireless details as a Bbox gateway reports them: the band as raw text plus
 * RSSI, MCS and rate as nullable Integers, with getBand turning the text into a BboxBand.
 */
package com.v3d.equalcore.internal.provider.impl.gateway.bbox.model.device;

public class BboxWirelessInformation {

    public enum BboxBand {
        BAND_2_4GHz("2.4"),
        BAND_5GHz("5.0"),
        UNKNOWN(null);

        private final String mValue;

        BboxBand(final String pValue) {
            mValue = pValue;
        }
    }

    /*************************************
     * Members
     *************************************/

    /** Wireless band used */
    private final String band;

    /** RSSI */
    private final Integer rssi;

    /** MCS */
    private final Integer mcs;

    /** Rate */
    private final Integer rate;

    public BboxWirelessInformation(final String band, final Integer rssi, final Integer mcs, final Integer rate) {
        this.band = band;
        this.rssi = rssi;
        this.mcs = mcs;
        this.rate = rate;
    }

    /**
     * Compares the stored text with each constant's value, ignoring case: "2.4" gives BAND_2_4GHz
     * and "5.0" gives BAND_5GHz, but "5" gives UNKNOWN. UNKNOWN's null never matches, since
     * equalsIgnoreCase is false for null. A null band throws NullPointerException here.
     */
    public BboxBand getBand() {
        for (BboxBand bboxBand : BboxBand.values()) {
            if (band.equalsIgnoreCase(bboxBand.mValue)) {
                return bboxBand;
            }
        }
        return BboxBand.UNKNOWN;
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
        return "BboxWirelessInformation{" +
                "mBand='" + band + '\'' +
                ", mRSSI='" + rssi + '\'' +
                ", mMCS=" + mcs +
                ", mRate=" + rate +
                '}';
    }

}
