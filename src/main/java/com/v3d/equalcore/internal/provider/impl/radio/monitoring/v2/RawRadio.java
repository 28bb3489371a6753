/*
 * Holds one immutable snapshot of cell identity and signal readings, where each reading is a
 * nullable Integer and null means "not reported". Instances come from the package-private
 * constructor, normally through Builder. Builder collects the values and keeps a running
 * availableKPIs tally, and build() passes every field to that constructor. Builder(RawRadio)
 * copies an existing snapshot so that a changed copy can be built; the original is never altered.
 */
package com.v3d.equalcore.internal.provider.impl.radio.monitoring.v2;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

public class RawRadio {

    /**
     * Tells where the readings came from; it is not counted in availableKPIs.
     */
    private final Source source;
    private final EQNetworkGeneration networkGeneration;
    /**
     * Number of readings reported, as tallied by Builder's setters or set directly through
     * setAvailableKPIs; the constructor stores it without checking it against the fields.
     */
    private final int availableKPIs;

    /**
     * WARNING: if you had to add a new entry here, don't forget to set it properly inside the builder!!
     */
    private final Integer mcc;
    private final Integer mnc;
    private final Integer cid;
    private final Integer lac;
    private final Integer tac;
    private final Integer rssiDbm;

    private final Integer psc;
    private final Integer rnc;
    private final Integer servedSignal;
    private final Integer servedQuality;
    private final Integer cqi;
    private final Integer snr;

    private final Integer pci;
    private final Integer eNodeB;
    private final Integer cid4G;
    private final Integer timingAdvance;
    private final Integer earfcn;

    private final Integer bandwidth;
    private final Integer distanceFromCell;
    private final Band band;

    /**
     * Empty snapshot: source NOT_AVAILABLE, zero available KPIs, and every other field null,
     * including networkGeneration and band.
     */
    public RawRadio() {
        this(Source.NOT_AVAILABLE, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public String toString() {
        // The labels use an "m" prefix that the field names lack, and band is printed through
        // Band.toString, so a null band prints as "null".
        return "RawRadio{" +
                "mSource=" + source +
                ", mNetworkGeneration=" + networkGeneration +
                ", mAvailableKPIs=" + availableKPIs +
                ", mMcc=" + mcc +
                ", mMnc=" + mnc +
                ", mCid=" + cid +
                ", mLac=" + lac +
                ", mTac=" + tac +
                ", mRssiDbm=" + rssiDbm +
                ", mPsc=" + psc +
                ", mRnc=" + rnc +
                ", mServedSignal=" + servedSignal +
                ", mServedQuality=" + servedQuality +
                ", mCqi=" + cqi +
                ", mSnr=" + snr +
                ", mPci=" + pci +
                ", mENodeB=" + eNodeB +
                ", mCid4G=" + cid4G +
                ", mTimingAdvance=" + timingAdvance +
                ", mEarfcn=" + earfcn +
                ", mBandwidth=" + bandwidth +
                ", mDistanceFromCell=" + distanceFromCell +
                ", mBand=" + band +
                '}';
    }


    /**
     * Where the readings were obtained. getString gives the text form used in place of name().
     */
    public enum Source {
        NOT_AVAILABLE,
        CELL_INFO,
        CELL_LOCATION,
        CELL_LOCATION_SIGNAL_STRENGTH;

        public String getString() {
            // "N/A" is the fallback, so NOT_AVAILABLE, which has no case below, returns it.
            String res = "N/A";

            switch (this) {
                case CELL_INFO:
                    res = "CELL_INFO";
                    break;
                case CELL_LOCATION:
                    res = "CELL_LOCATION";
                    break;
                case CELL_LOCATION_SIGNAL_STRENGTH:
                    // This is the one constant whose text differs from its name(): "PLUS" is
                    // inserted.
                    res = "CELL_LOCATION_PLUS_SIGNAL_STRENGTH";
                    break;
            }

            return res;
        }
    }

    /**
     * @param source             source is mandatory
     * @param networkGeneration  networkGeneration
     * @param availableKPIs      availableKPIs
     * @param mcc                mcc
     * @param mnc                mnc
     * @param cid                cid
     * @param lac                lac
     * @param tac                tac
     * @param rssiDbm            rssiDbm
     * @param psc                psc
     * @param rnc                rnc
     * @param servedSignal       servedSignal
     * @param servedQuality      servedQuality
     * @param cqi                cqi
     * @param snr                snr
     * @param pci                pci
     * @param eNodeB             eNodeB
     * @param cid4G              cid4G
     * @param timingAdvance      timingAdvance
     * @param earfcn             earfcn
     * @param bandwidth          bandwidth
     * @param distanceFromCell   distanceFromCell
     * @param band               band
     */
    RawRadio(Source source, EQNetworkGeneration networkGeneration, int availableKPIs,
             Integer mcc, Integer mnc, Integer cid, Integer lac, Integer tac, Integer rssiDbm,
             Integer psc, Integer rnc, Integer servedSignal, Integer servedQuality, Integer cqi, Integer snr, Integer pci,
             Integer eNodeB, Integer cid4G, Integer timingAdvance, Integer earfcn, Integer bandwidth,
             Integer distanceFromCell, Band band) {
        // Values are stored exactly as passed. There are no null checks, no range checks and no
        // recount of availableKPIs.
        this.source = source;
        this.networkGeneration = networkGeneration;
        this.availableKPIs = availableKPIs;
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
        this.tac = tac;
        this.rssiDbm = rssiDbm;
        this.psc = psc;
        this.rnc = rnc;
        this.servedSignal = servedSignal;
        this.servedQuality = servedQuality;
        this.cqi = cqi;
        this.snr = snr;
        this.pci = pci;
        this.eNodeB = eNodeB;
        this.cid4G = cid4G;
        this.timingAdvance = timingAdvance;
        this.earfcn = earfcn;
        this.bandwidth = bandwidth;
        this.distanceFromCell = distanceFromCell;
        this.band = band;
    }


    public Source getSource() {
        return source;
    }

    public EQNetworkGeneration getNetworkGeneration() {
        return networkGeneration;
    }

    public int getAvailableKPIs() {
        return availableKPIs;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getLac() {
        return lac;
    }

    public Integer getTac() {
        return tac;
    }

    public Integer getRssiDbm() {
        return rssiDbm;
    }

    public Integer getPsc() {
        return psc;
    }

    public Integer getRnc() {
        return rnc;
    }

    public Integer getServedSignal() {
        return servedSignal;
    }

    public Integer getServedQuality() {
        return servedQuality;
    }

    public Integer getCqi() {
        return cqi;
    }

    public Integer getSnr() {
        return snr;
    }

    public Integer getPci() {
        return pci;
    }

    public Integer getENodeB() {
        return eNodeB;
    }

    public Integer getCid4G() {
        return cid4G;
    }

    /**
     * Prefers lac and falls back to tac. The result is null only when both are null; if both are
     * set, tac is ignored.
     */
    public Integer getLacOrTac() {
        return lac == null ? tac : lac;
    }

    /**
     * Same fallback pattern as getLacOrTac: psc wins when non-null, otherwise pci, and the result
     * is null if both are missing.
     */
    public Integer getPscOrPci() {
        return psc == null ? pci : psc;
    }

    public Integer getTimingAdvance() {
        return timingAdvance;
    }

    public Integer getBandwidth() {
        return bandwidth;
    }

    public Integer getDistanceFromCell() {
        return distanceFromCell;
    }

    public Integer getEarfcn() {
        return earfcn;
    }

    public Band getBand() {
        return band;
    }

    /**
     * @return TRUE if MCC, MNC, CID and LAC or TAC are present
     */
    public boolean hasCompleteCellId() {
        // Any other field, such as networkGeneration, may still be null when this returns true.
        return mcc != null && mnc != null && cid != null && (lac != null || tac != null);
    }

    /**
     * Mutable, chained accumulator for RawRadio. Every setter except setNetworkGeneration and
     * setAvailableKPIs also adjusts availableKPIs. build() may be called more than once, and each
     * call makes a new RawRadio from the current values.
     */
    public static class Builder {

        /**
         * Fixed when the builder is created; no setter can change it.
         */
        private final Source source;
        private EQNetworkGeneration networkGeneration;
        private Integer mcc = null;
        private Integer mnc = null;
        private Integer cid = null;
        private Integer lac = null;
        private Integer tac = null;
        private Integer rssiDbm = null;

        private Integer psc = null;
        private Integer rnc = null;
        private Integer servedSignal = null;
        private Integer servedQuality = null;
        private Integer cqi = null;
        private Integer snr = null;

        private Integer pci = null;
        private Integer eNodeB = null;
        private Integer cid4G = null;
        private Integer timingAdvance = null;
        private Integer earfcn = null;

        private Integer distanceFromCell = null;
        private Integer bandwidth = null;
        private Band band = null;

        /**
         * Running tally changed by the setters. It starts at 0 for a new builder and at the copied
         * value for Builder(RawRadio).
         */
        private int availableKPIs = 0;


        /**
         * networkGeneration is left null until setNetworkGeneration is called.
         */
        public Builder(Source source) {

            this.source = source;
        }

        /**
         * Add rawRadio to builder
         *
         * @param rawRadio used to init all value to Builder
         */
        public Builder(RawRadio rawRadio) {
            this.source = rawRadio.source;
            this.networkGeneration = rawRadio.networkGeneration;
            this.mcc = rawRadio.mcc;
            this.mnc = rawRadio.mnc;
            this.cid = rawRadio.cid;
            this.lac = rawRadio.lac;
            this.tac = rawRadio.tac;
            this.rssiDbm = rawRadio.rssiDbm;
            this.psc = rawRadio.psc;
            this.rnc = rawRadio.rnc;
            this.servedSignal = rawRadio.servedSignal;
            this.servedQuality = rawRadio.servedQuality;
            this.cqi = rawRadio.cqi;
            this.snr = rawRadio.snr;
            this.pci = rawRadio.pci;
            this.eNodeB = rawRadio.eNodeB;
            this.cid4G = rawRadio.cid4G;
            this.timingAdvance = rawRadio.timingAdvance;
            this.earfcn = rawRadio.earfcn;
            // The tally is copied along with the values, so later setters adjust it from the
            // copied count rather than recounting the fields.
            this.availableKPIs = rawRadio.availableKPIs;
            this.bandwidth = rawRadio.bandwidth;
            this.distanceFromCell = rawRadio.distanceFromCell;
            this.band = rawRadio.band;
        }

        /**
         * Not counted as a KPI, so availableKPIs is left unchanged.
         */
        public Builder setNetworkGeneration(EQNetworkGeneration networkGeneration) {
            this.networkGeneration = networkGeneration;
            return this;
        }

        public Builder setMnc(Integer mnc) {
            Integer oldValue = this.mnc;
            this.mnc = mnc;
            // Rule shared by all counting setters: a non-null value adds 1, null over a non-null
            // value subtracts 1, and null over null adds 0. Example: setMnc(10) then setMnc(null)
            // on a new builder gives 1 and then 0.
            int increment = mnc != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setCid(Integer cid) {
            Integer oldValue = this.cid;
            this.cid = cid;
            // Same rule as setMnc. Clearing a cid that was never set leaves the tally unchanged,
            // so it cannot drop below its starting value this way.
            int increment = cid != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setLac(Integer lac) {
            Integer oldValue = this.lac;
            this.lac = lac;
            // Same rule. lac and tac are tallied separately, so setting both adds 2 even though
            // getLacOrTac returns only one of them.
            int increment = lac != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setTac(Integer tac) {
            Integer oldValue = this.tac;
            this.tac = tac;
            int increment = tac != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setRssiDbm(Integer rssiDbm) {
            Integer oldValue = this.rssiDbm;
            this.rssiDbm = rssiDbm;
            // Same rule as the other counting setters.
            int increment = rssiDbm != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setPsc(Integer psc) {
            Integer oldValue = this.psc;
            this.psc = psc;
            int increment = psc != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setRnc(Integer rnc) {
            Integer oldValue = this.rnc;
            this.rnc = rnc;
            int increment = rnc != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setServedSignal(Integer servedSignal) {
            Integer oldValue = this.servedSignal;
            this.servedSignal = servedSignal;
            int increment = servedSignal != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setServedQuality(Integer servedQuality) {
            Integer oldValue = this.servedQuality;
            this.servedQuality = servedQuality;
            int increment = servedQuality != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setCqi(Integer cqi) {
            Integer oldValue = this.cqi;
            this.cqi = cqi;
            int increment = cqi != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setSnr(Integer snr) {
            Integer oldValue = this.snr;
            this.snr = snr;
            int increment = snr != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setPci(Integer pci) {
            Integer oldValue = this.pci;
            this.pci = pci;
            // pci is tallied separately from psc; getPscOrPci later picks one of them.
            int increment = pci != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setENodeB(Integer eNodeB) {
            Integer oldValue = this.eNodeB;
            this.eNodeB = eNodeB;
            int increment = eNodeB != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setCid4G(Integer cid4G) {
            Integer oldValue = this.cid4G;
            this.cid4G = cid4G;
            int increment = cid4G != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setTimingAdvance(Integer timingAdvance) {
            Integer oldValue = this.timingAdvance;
            this.timingAdvance = timingAdvance;
            int increment = timingAdvance != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setEarfcn(Integer earfcn) {
            Integer oldValue = this.earfcn;
            this.earfcn = earfcn;
            // The band is not derived from the earfcn here. A caller wanting both must call
            // setBand itself, for example with Band.getBandFromEarfcn(earfcn), which may return
            // null.
            int increment = earfcn != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setBandwidth(Integer bandwidth) {
            Integer oldValue = this.bandwidth;
            this.bandwidth = bandwidth;
            int increment = bandwidth != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setDistanceFromCell(Integer distanceFromCell) {
            Integer oldValue = this.distanceFromCell;
            this.distanceFromCell = distanceFromCell;
            int increment = distanceFromCell != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setMcc(Integer mcc) {
            Integer oldValue = this.mcc;
            this.mcc = mcc;
            // Same counting rule. mcc is placed last among the Integer setters, but the order in
            // which setters are called does not change the tally.
            int increment = mcc != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        public Builder setBand(Band band) {
            Band oldValue = this.band;
            this.band = band;
            // The same counting rule applies to the enum, so passing the null result of
            // Band.getBandFromEarfcn adds nothing, or subtracts 1 if a band was already set.
            int increment = band != null ? 1 : (oldValue != null ? -1 : 0);
            this.availableKPIs += increment;
            return this;
        }

        /**
         * Overwrites the tally outright, and later setters adjust from this value. Example:
         * setAvailableKPIs(5) then setSnr(3) gives 6.
         */
        public Builder setAvailableKPIs(int availableKPIs) {
            this.availableKPIs = availableKPIs;
            return this;
        }

        /**
         * The argument order must match the constructor's signature. Several parameters are
         * Integer, so a swap still compiles.
         */
        public RawRadio build() {
            return new RawRadio(source, networkGeneration, availableKPIs, mcc, mnc, cid, lac, tac
                    , rssiDbm, psc, rnc, servedSignal, servedQuality, cqi, snr, pci, eNodeB, cid4G, timingAdvance, earfcn, bandwidth, distanceFromCell, band);
        }
    }
}
