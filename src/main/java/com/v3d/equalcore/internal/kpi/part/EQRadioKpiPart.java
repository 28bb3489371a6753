/*
 * Holds one radio measurement (network and data state, MCC/MNC, cell, LAC, technology, signal,
 * band, timing and extended cell data) as an ORMLite row, with the extended part stored in a
 * linked table that is created along with it. Callers read it two ways: the EQRadio interface
 * getters turn missing values into 0 or Integer.MAX_VALUE, while the "Proto" getters return null
 * for missing or UNKNOWN values. The parcel constructor and writeToParcel must keep the same field
 * order. The copy constructor, clone, reset and the setters share the same fields, so a change to
 * one field list usually needs the same change in the others.
 */
package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.acra.V3DACRA;
import com.v3d.equalcore.external.manager.result.data.common.EQRadio;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQRadioBearer;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.naming.RadioDatabaseNaming;
import com.v3d.equalcore.internal.provider.impl.radio.monitoring.v2.RawRadio.Source;
import com.v3d.equalcore.internal.provider.network.config.TechnologyKeys;
import com.v3d.equalcore.internal.utils.ValueFormatter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

/**
 * Radio KPI
 */
@DatabaseTable(tableName = EQRadioKpiPart.TABLE_NAME)
public class EQRadioKpiPart extends KpiPart implements EQRadio, RadioDatabaseNaming, Cloneable {

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Table name
     */
    public static final String TABLE_NAME = "radio_kpipart";

    /**
     * Kpi id field
     */
    public static final String FIELD_ID = "radio_part_id";

    /**
     * Id of this KPI
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Timestamp
     */
    @DatabaseField(columnName = "radio_timestamp")
    private Long mTimestamp = null;

    /**
     * Network state
     */
    @DatabaseField(columnName = "radio_netstate", dataType = DataType.ENUM_INTEGER)
    private EQNetworkStatus mNetState = EQNetworkStatus.UNKNOWN;

    /**
     * Data state
     */
    @DatabaseField(columnName = "radio_datastate", dataType = DataType.ENUM_INTEGER)
    private EQDataStatus mDataState = EQDataStatus.UNKNOWN;

    /**
     * MNC
     */
    @DatabaseField(columnName = "radio_mnc")
    private Integer mMnc = null;

    /**
     * MCC
     */
    @DatabaseField(columnName = "radio_mcc")
    private Integer mMcc = null;

    /**
     * Cell id
     */
    @DatabaseField(columnName = "radio_cid")
    private Integer mCid = null;

    /**
     * LAC
     */
    @DatabaseField(columnName = "radio_lac")
    private Integer mLac = null;

    /**
     * Technology
     */
    @DatabaseField(columnName = "radio_technology", dataType = DataType.ENUM_INTEGER)
    private EQNetworkType mTechnology = EQNetworkType.UNKNOWN;

    /**
     * Rssi in dBm
     */
    @DatabaseField(columnName = "radio_rssi_dbm")
    private Integer mRssiDbm = null;

    /**
     * Band
     */
    @DatabaseField(columnName = "radio_band")
    private Integer mBand = null;

    /**
     * Radio operator name
     */
    @DatabaseField(columnName = "radio_rad_operator_name")
    private String mRadioOperatorName = null;

    /**
     * Telephony network type
     */
    @DatabaseField(columnName = "radio_telephony_network")
    private Integer mTelephonyNetworkType = null;

    /**
     * Source
     */
    @DatabaseField(columnName = "radio_source")
    private Integer mSource = null;

    /**
     * Timing Advance
     */
    @DatabaseField(columnName = "radio_timing_advance")
    private Double mTimingAdvance = null;

    /**
     * Earfcn
     */
    @DatabaseField(columnName = "radio_earfcn")
    private Integer mEarfcn = null;

    /**
     * Distance from cell
     */
    @DatabaseField(columnName = "radio_distance_from_cell")
    private Integer mDistanceFromCell = null;

    /**
     * Api
     */
    @DatabaseField(columnName = "radio_api")
    private Integer mApi = null;

    /**
     * LTE band width
     */
    @DatabaseField(columnName = "radio_lte_band_width")
    private Integer mLteBandWidth = null;

    /**
     * Extended
     */
    @DatabaseField(columnName = "kpibase_full_radio_extend", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true,
                    canBeNull = false, columnDefinition = "integer " +
            "references new_radio_kpipart" +
            " (new_radio_part_id) " +
            "on delete cascade")
    private EQRadioKpiPartExtended mRadioKpiPartExtended = new EQRadioKpiPartExtended();

    /**
     * Sets the extended radio KPI. A null value is reported and ignored.
     *
     * @param radioKpiPartExtended Extended Radio KPI
     */
    public void setRadioKpiPartExtended(EQRadioKpiPartExtended radioKpiPartExtended) {
        // A null argument is passed to V3DACRA.handleSilentException and the current extended part
        // is kept, so later getters that call into mRadioKpiPartExtended still have an object to
        // use.
        if (radioKpiPartExtended == null) {
            V3DACRA.handleSilentException(new IllegalArgumentException("Try to set an empty radio extended KPI"));
            return;
        }
        mRadioKpiPartExtended = radioKpiPartExtended;
    }

    public EQRadioKpiPartExtended getRadioKpiPartExtended() {
        // When the field is null, a fresh empty instance is returned but not stored, so anything
        // written to that instance is lost.
        if(mRadioKpiPartExtended != null) {
            return mRadioKpiPartExtended;
        }
        return new EQRadioKpiPartExtended();
    }

    /**
     * Returns the raw field, which may be null, unlike getRadioKpiPartExtended.
     */
    public EQRadioKpiPartExtended getProtoRadioKpiPartExtended() {
        return mRadioKpiPartExtended;
    }

    /**
     * Only positive values are kept.
     *
     * @param cid Cell identifier
     */
    public void setCid(Integer cid) {
        // Null, zero and negative ids are ignored and the previous value stays; for example
        // setCid(-1) after setCid(42) leaves 42. Only reset or resetKpiPartWithoutCoverage clears
        // the cell id back to null.
        if (cid != null && cid > 0) {
            mCid = cid;
        }
    }

    /**
     * @param lac Location area code
     */
    public void setLac(Integer lac) {
        mLac = lac;
    }

    /**
     * @param timingAdvance Time advance
     */
    public void setTimingAdvance(Double timingAdvance) {
        mTimingAdvance = timingAdvance;
    }

    /**
     * @param rssi The Rssi in dBm
     */
    public void setRssiDbm(Integer rssi) {
        mRssiDbm = rssi;
    }

    /**
     * @param band Band
     */
    public void setBand(Integer band) {
        mBand = band;
    }

    /**
     * @param operatorName Radio operator name
     */
    public void setRadioOperatorName(String operatorName) {
        mRadioOperatorName = operatorName;
    }

    /**
     * @param earfcn Earfcn value
     */
    public void setEarfcn(Integer earfcn) {
        mEarfcn = earfcn;
    }

    /**
     * @param distanceFromCell Distance from cell value
     */
    public void setDistanceFromCell(Integer distanceFromCell) {
        mDistanceFromCell = distanceFromCell;
    }

    /**
     * @param api Api value
     */
    public void setApi(Integer api) {
        mApi = api;
    }

    public Integer getApi() {
        return mApi;
    }

    /**
     * @param lteBandWidth LTE band width
     */
    public void setLteBandWidth(Integer lteBandWidth) {
        mLteBandWidth = lteBandWidth;
    }

    /**
     * Restores the KPI from a parcel written by {@link #writeToParcel(Parcel, int)}.
     */
    protected EQRadioKpiPart(Parcel p) {
        // Reads must follow exactly the order and kinds used in writeToParcel, because each
        // readInt or readValue consumes the next slot; one step out of place shifts every field
        // after it.
        mId = p.readInt();
        mTimestamp = (Long)p.readValue(Long.class.getClassLoader());
        // The value -1 marks a null enum, and any other int is passed to EQNetworkStatus.getValue.
        int readInt = p.readInt();
        mNetState = readInt == -1 ? null : EQNetworkStatus.getValue(readInt);
        readInt = p.readInt();
        mDataState = readInt == -1 ? null : EQDataStatus.getValue(readInt);
        mMnc = (Integer) p.readValue(Integer.class.getClassLoader());
        mMcc = (Integer) p.readValue(Integer.class.getClassLoader());
        mCid = (Integer)p.readValue(Integer.class.getClassLoader());
        mLac = (Integer)p.readValue(Integer.class.getClassLoader());
        readInt = p.readInt();
        // The technology is restored by indexing EQNetworkType.values() with the ordinal that
        // writeToParcel stored.
        mTechnology = readInt == -1 ? null: EQNetworkType.values()[readInt];
        mRssiDbm = (Integer)p.readValue(Integer.class.getClassLoader());
        mBand = (Integer)p.readValue(Integer.class.getClassLoader());
        mRadioOperatorName = p.readString();
        mTelephonyNetworkType = (Integer)p.readValue(Integer.class.getClassLoader());
        mSource = (Integer)p.readValue(Integer.class.getClassLoader());
        mTimingAdvance = (Double) p.readValue(Double.class.getClassLoader());
        mEarfcn = (Integer)p.readValue(Integer.class.getClassLoader());
        mDistanceFromCell = (Integer)p.readValue(Integer.class.getClassLoader());
        mApi = (Integer)p.readValue(Integer.class.getClassLoader());
        mLteBandWidth = (Integer)p.readValue(Integer.class.getClassLoader());
        // The extended part restores itself through its own Parcelable support, reading the parcel
        // slot that writeParcelable wrote last.
        mRadioKpiPartExtended = p.readParcelable(EQRadioKpiPartExtended.class.getClassLoader());
    }

    public EQRadioKpiPart() {
        // Empty
    }

    /**
     * Both arguments are ignored, so this yields the same defaults as the no-argument constructor.
     */
    public EQRadioKpiPart(EQNetworkGeneration generation, boolean isRoamingKpi) {
    }

    /**
     * mId is not copied, so the copy keeps id 0 and is not tied to the source's database row. The
     * extended part is a new EQRadioKpiPartExtended built from the source's part rather than a
     * shared reference.
     */
    public EQRadioKpiPart(EQRadioKpiPart radioKpi) {
        mTimestamp = radioKpi.mTimestamp;
        mNetState = radioKpi.mNetState;
        mDataState = radioKpi.mDataState;
        mMnc = radioKpi.mMnc;
        mMcc = radioKpi.mMcc;
        mCid = radioKpi.mCid;
        mLac = radioKpi.mLac;
        mTechnology = radioKpi.mTechnology;
        mRssiDbm = radioKpi.mRssiDbm;
        mBand = radioKpi.mBand;
        mRadioOperatorName = radioKpi.mRadioOperatorName;
        mTelephonyNetworkType = radioKpi.mTelephonyNetworkType;
        mSource = radioKpi.mSource;
        mTimingAdvance = radioKpi.mTimingAdvance;
        mEarfcn = radioKpi.mEarfcn;
        mDistanceFromCell = radioKpi.mDistanceFromCell;
        mApi = radioKpi.mApi;
        mLteBandWidth = radioKpi.mLteBandWidth;
        mRadioKpiPartExtended = new EQRadioKpiPartExtended(radioKpi.mRadioKpiPartExtended);
    }

    /**
     * Technology key, or null when the technology is unknown
     */
    public Integer getProtoTechnologyKey() {
        // TechnologyKeys combines the technology with the telephony network type; a null or
        // UNKNOWN technology yields null instead of a key.
        if (null !=  mTechnology && !mTechnology.equals(EQNetworkType.UNKNOWN)) {
            return TechnologyKeys.technologyKey(mTechnology,
                    mTelephonyNetworkType);
        }

        return null;
    }

    public EQNetworkType getTechnology() {
        // The getter replaces a null technology with UNKNOWN, which can follow
        // resetKpiPartWithoutCoverage or a parcel read of -1. Callers such as getRadioBearer and
        // toString can then call getKey() without a null check.
        if (mTechnology == null) {
            mTechnology = EQNetworkType.UNKNOWN;
        }

        return mTechnology;
    }

    /**
     * Zero is returned when no cell id is set; getProtoCid keeps the missing value as null
     * instead.
     */
    public int getCid() {
        if(mCid != null) {
            return mCid;
        }
        return 0;
    }

    public Integer getProtoCid() {
        return mCid;
    }

    @Override
    public int getLac() {
        if(mLac != null) {
            return mLac;
        }
        return 0;
    }

    public Integer getProtoLac() {
        return mLac;
    }

    public Integer getProtoMcc() {
        return mMcc;
    }

    public Integer getProtoMnc() {
        return mMnc;
    }

    public int getRssiDbm() {
        if(mRssiDbm != null) {
            return mRssiDbm;
        }
        return 0;
    }

    public Integer getProtoRssiDbm() {
        return mRssiDbm;
    }

    public EQDataStatus getDataState() {
        return mDataState;
    }

    public EQDataStatus getProtoDataState() {
        // Both null and UNKNOWN map to null, so a consumer of this getter cannot tell an unset
        // state from an unknown one.
        if (mDataState == null || mDataState.equals(EQDataStatus.UNKNOWN)) {
            return null;
        }

        return mDataState;
    }

    public EQNetworkStatus getNetState() {
        return mNetState;
    }

    public EQNetworkStatus getProtoNetState() {
        // The same rule as getProtoDataState: null and UNKNOWN both give null.
        if (mNetState == null || mNetState.equals(EQNetworkStatus.UNKNOWN)) {
            return null;
        }

        return mNetState;
    }

    public Integer getProtoBand() {
        return mBand;
    }

    public Integer getProtoEarfcn() {
        return mEarfcn;
    }

    public Integer getProtoDistanceFromCell() {
        return mDistanceFromCell;
    }

    public EQNetworkDetailedGeneration getProtoTechnologyNorm() {
        // The detailed generation comes from the technology's own getNorm; a null or UNKNOWN
        // technology yields null.
        if (null != mTechnology && !mTechnology.equals(EQNetworkType.UNKNOWN)) {
            return mTechnology.getNorm();
        } else {
            return null;
        }
    }

    public Integer getProtoSource() {
        // A missing, out-of-range or NOT_AVAILABLE source gives null; otherwise the returned
        // ordinal equals the stored mSource index.
        Source source = getSource();
        if(null != source && !source.equals(Source.NOT_AVAILABLE)) {
            return getSource().ordinal();
        } else {
            return null;
        }
    }

    public Integer getProtoLteBandWidth() {
        return mLteBandWidth;
    }

    /**
     * Resets KPI
     */
    public void reset() {
        // Coverage fields are cleared first, then source, timestamp, states and operator name, and
        // last the extended part. Band, EARFCN, timing advance, distance, API, LTE bandwidth and
        // telephony network type keep their values.
        resetKpiPartWithoutCoverage();
        mSource = null;
        mTimestamp = null;
        mNetState = EQNetworkStatus.UNKNOWN;
        mDataState = EQDataStatus.UNKNOWN;
        mRadioOperatorName = null;
        mRadioKpiPartExtended.reset();
    }

    /**
     * Resets KPI part without coverage
     */
    public void resetKpiPartWithoutCoverage() {
        // The technology becomes null rather than UNKNOWN; getTechnology converts it on first
        // read, while writeToParcel writes -1 for it.
        mTechnology = null;
        mRssiDbm = null;
        mMcc = null;
        mMnc = null;
        mLac = null;
        mCid = null;
    }

    @Override
    public String getApn() {
        // An extended part with no APN gives an empty string, never null.
        return mRadioKpiPartExtended.getApn() != null ? mRadioKpiPartExtended.getApn() : "";
    }

    @Override
    public EQNetworkGeneration getNetworkTechnology() {
        // The generation is derived through ProtoEnumConverter from getTechnology, so a null
        // technology is read as UNKNOWN first.
        return ProtoEnumConverter.converter.toGeneration(getTechnology());
    }

    @Override
    public EQRadioBearer getRadioBearer() {
        // The bearer is looked up from the technology's key, not from the enum value itself.
        return ProtoEnumConverter.converter.toRadioBearer(getTechnology().getKey());
    }

    @Override
    public EQDataStatus getDataStatus() {
        return mDataState;
    }

    @Override
    public EQNetworkStatus getNetworkStatus() {
        return mNetState;
    }

    /**
     * Zero is returned when no timestamp has been set.
     */
    public long getTimestamp() {
        if(mTimestamp != null) {
            return mTimestamp;
        }
        return 0;
    }

    @Override
    public int getMcc() {
        if(mMcc != null) {
            return mMcc;
        }
        return 0;
    }

    @Override
    public int getMnc() {
        if(mMnc != null) {
            return mMnc;
        }
        return 0;
    }

    @Override
    public int getCqi() {
        // The interface getters use Integer.MAX_VALUE to mean "not available" for band, bandwidth,
        // EARFCN, distance, timing advance and the extended cell fields. Cid, LAC, MCC, MNC, RSSI
        // and timestamp use 0 instead.
        return mRadioKpiPartExtended.getCqi() != null ? mRadioKpiPartExtended.getCqi().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getBand() {
        return mBand != null ? mBand : Integer.MAX_VALUE;
    }

    @Override
    public int getBandwidth() {
        return mLteBandWidth != null ? mLteBandWidth : Integer.MAX_VALUE;
    }

    @Override
    public int getENodeB() {
        return mRadioKpiPartExtended.getEnodeB() != null ? mRadioKpiPartExtended.getEnodeB().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getEarfcn() {
        return mEarfcn != null ? mEarfcn : Integer.MAX_VALUE;
    }

    @Override
    public int getDistanceFromCell() {
        return mDistanceFromCell != null ? mDistanceFromCell : Integer.MAX_VALUE;
    }

    @Override
    public int getPci() {
        return mRadioKpiPartExtended.getPci() != null ? mRadioKpiPartExtended.getPci().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getPsc() {
        return mRadioKpiPartExtended.getPsc() != null ? mRadioKpiPartExtended.getPsc().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getRnc() {
        return mRadioKpiPartExtended.getRnc() != null ? mRadioKpiPartExtended.getRnc().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getTac() {
        // The TAC is served from the LAC field, so it follows getLac and gives 0 when nothing is
        // set.
        return getLac();
    }

    @Override
    public int getServedQuality() {
        return mRadioKpiPartExtended.getServedQuality() != null ? mRadioKpiPartExtended.getServedQuality().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getServedSignal() {
        return mRadioKpiPartExtended.getServedSignal() != null ? mRadioKpiPartExtended.getServedSignal().intValue() : Integer.MAX_VALUE;
    }

    @Override
    public double getSnr() {
        // The SNR is narrowed to float by floatValue before being returned as a double; a missing
        // SNR gives Double.MAX_VALUE.
        return mRadioKpiPartExtended.getSnr() != null ? mRadioKpiPartExtended.getSnr().floatValue() : Double.MAX_VALUE;
    }

    @Override
    public int getCellId() {
        // The cell id has no separate field and comes straight from getCid.
        return getCid();
    }

    @Override
    public int getRssi() {
        // The RSSI comes from getRssiDbm, so a missing value gives 0 here.
        return getRssiDbm();
    }

    public Double getProtoTimingAdvance() {
        return mTimingAdvance;
    }

    @Override
    public int getTimingAdvance() {
        // intValue truncates toward zero, so a stored 3.7 is reported as 3; getProtoTimingAdvance
        // keeps the fraction.
        return mTimingAdvance != null ? mTimingAdvance.intValue() : Integer.MAX_VALUE;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getOperatorName() {
        return mRadioOperatorName;
    }

    public Integer getTelephonyNetworkType() {
        return mTelephonyNetworkType;
    }

    public void setTelephonyNetworkType(Integer telephonyNetworkType) {
        mTelephonyNetworkType = telephonyNetworkType;
    }

    /**
     * @param mcc Mobile country code
     */
    public void setMcc(Integer mcc) {
        mMcc = mcc;
    }

    /**
     * @param mnc Mobile network code
     */
    public void setMnc(Integer mnc) {
        mMnc = mnc;
    }

    public void setDataState(EQDataStatus dataState) {
        // Null is stored as UNKNOWN, so this setter never leaves the state null; only the parcel
        // constructor can do that.
        if (dataState != null) {
            mDataState = dataState;
        } else {
            mDataState = EQDataStatus.UNKNOWN;
        }
    }

    public void setNetState(EQNetworkStatus netState) {
        // The same null-to-UNKNOWN rule as setDataState.
        if (netState != null) {
            mNetState = netState;
        } else {
            mNetState = EQNetworkStatus.UNKNOWN;
        }
    }

    public void setTechnology(EQNetworkType technology) {
        // A null technology becomes UNKNOWN here, unlike resetKpiPartWithoutCoverage, which stores
        // null.
        if (technology != null) {
            mTechnology = technology;
        } else {
            mTechnology = EQNetworkType.UNKNOWN;
        }
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    public boolean isUnderCoverage() {

        // mNetState must be non-null here, because a switch on a null enum throws
        // NullPointerException. That can happen after a parcel carrying -1. UNKNOWN counts as
        // covered; any status not listed returns false.
        switch (mNetState) {
            case HOME_NETWORK:
            case ROAMING:
            case ROAMING_INTERNATIONAL:
            case ROAMING_NATIONAL:
            case UNKNOWN:
                return true;
        }

        return false;
    }

    @Override
    public String formatKpi() {
        // The formatted KPI is the semicolon-separated text built by toString.
        return toString();
    }

    @Override
    public EQRadioKpiPart clone() {
        // The clone is built by the copy constructor, so it has id 0 and its own extended part.
        return new EQRadioKpiPart(this);
    }

    @Override
    public String toString() {
        // The output has ten semicolon-separated fields: net state, data state, MCC, MNC, cid,
        // LAC, technology key, RSSI, band, and a final field always formatted from null. Calling
        // getTechnology here may also change a null technology to UNKNOWN.
        return ProtoEnumConverter.formatEnum(mNetState) + ";" +
                ProtoEnumConverter.formatEnum(mDataState) + ";" +
                ValueFormatter.format(mMcc) + ";" +
                ValueFormatter.format(mMnc) + ";" +
                ValueFormatter.format(mCid) + ";" +
                ValueFormatter.format(mLac) + ";" +
                getTechnology().getKey() + ";" +
                ValueFormatter.format(mRssiDbm) + ";" +
                ValueFormatter.format(mBand) + ";" +
                ValueFormatter.format((Object) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as their ordinal, or -1 for null, and nullable boxed values go through
        // writeValue. The parcel constructor reads them back in this exact order.
        dest.writeInt(mId);
        dest.writeValue(mTimestamp);
        dest.writeInt(mNetState == null ? - 1 : mNetState.ordinal());
        dest.writeInt(mDataState == null ? - 1 : mDataState.ordinal());
        dest.writeValue(mMnc);
        dest.writeValue(mMcc);
        dest.writeValue(mCid);
        dest.writeValue(mLac);
        dest.writeInt(mTechnology != null ? mTechnology.ordinal() : - 1);
        dest.writeValue(mRssiDbm);
        dest.writeValue(mBand);
        dest.writeString(mRadioOperatorName);
        dest.writeValue(mTelephonyNetworkType);
        dest.writeValue(mSource);
        dest.writeValue(mTimingAdvance);
        dest.writeValue(mEarfcn);
        dest.writeValue(mDistanceFromCell);
        dest.writeValue(mApi);
        dest.writeValue(mLteBandWidth);
        // The extended part is written last with the same flags, matching readParcelable at the
        // end of the parcel constructor.
        dest.writeParcelable(mRadioKpiPartExtended, flags);
    }

    /**
     * @see #writeToParcel(Parcel, int)
     * @see #EQRadioKpiPart(Parcel)
     */
    public static final Parcelable.Creator<EQRadioKpiPart> CREATOR = new Parcelable.Creator<EQRadioKpiPart>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public EQRadioKpiPart createFromParcel(Parcel parcel) {
            // The parcel is rebuilt entirely through the protected parcel constructor.
            return new EQRadioKpiPart(parcel);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public EQRadioKpiPart[] newArray(int length) {
            // Each slot of the new array starts as null.
            return new EQRadioKpiPart[length];
        }
    };

    public Source getSource() {
        Source[] sources = Source.values();
        // The stored index is checked only against the number of Source values. For example, with
        // three sources an index of 2 gives sources[2], while 3 gives null.
        if(mSource != null && mSource < sources.length) {
            return sources[mSource];
        }
        return null;
    }

    public void setSource(Source source) {
        // The source is stored as its ordinal, so a null argument throws NullPointerException.
        // Reordering Source would change what existing stored indexes mean.
        mSource = source.ordinal();
    }

}
