/*
 * Holds one snapshot of extended radio measurements (PSC, RNC, served signal and quality, APN,
 * CQI, SNR, PCI, eNodeB, cell id) as nullable boxed values. The values are stored as ORMLite rows
 * and passed between Android components as a Parcelable. Callers fill them through setters and
 * clear them all with reset. They are read back either by plain getters or by the getProto
 * variants, which return the field or null. toString, which formatKpi also uses, joins the ten
 * values with semicolons in a fixed order. The parcel constructor must read the fields in exactly
 * the order writeToParcel writes them.
 */
package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * All kpi concerning the radio data provided by API are stored in this class
 *
 */
@DatabaseTable(tableName = "new_radio_kpipart")
public class EQRadioKpiPartExtended extends KpiPart implements Parcelable
{
    private static final long serialVersionUID = 1L;
    /**
     * Matches the tableName in the DatabaseTable annotation, so any code that builds queries by
     * this constant hits the same table.
     */
    public static final String TABLE_NAME = "new_radio_kpipart";
    /**
     * Matches the column name of the generated id field mId.
     */
    public static final String FIELD_ID = "new_radio_part_id";

    /** Attributes **/
    @DatabaseField(columnName = "new_radio_part_id", generatedId = true)
    private int mId;
    /**
     * Every measurement field starts as null, which the getProto getters pass on as null for an
     * unknown value rather than a zero.
     */
    @DatabaseField(columnName = "new_radio_psc")
    private Integer mPsc = null;
    @DatabaseField(columnName = "new_radio_rnc")
    private Integer mRnc  = null;
    @DatabaseField(columnName = "new_radio_served_signal")
    private Float mServedSignal  = null;
    @DatabaseField(columnName = "new_radio_served_quality")
    private Float mServedQuality  = null;
    @DatabaseField(columnName = "new_radio_apn")
    private String mApn  = null;
    @DatabaseField(columnName = "new_radio_cqi")
    private Integer mCqi = null;
    @DatabaseField(columnName = "new_radio_snr")
    private Float mSnr = null;
    @DatabaseField(columnName = "new_radio_pci")
    private Integer mPci = null;
    @DatabaseField(columnName = "new_radio_enodeb")
    private Integer mEnodeB = null;
    @DatabaseField(columnName = "new_radio_ltecid")
    private Integer mCI = null;


    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows, so this one
     * stays even though it does nothing.
     */
    public EQRadioKpiPartExtended()
    {
        //nothing
    }

    @Override
    public int getId()
    {
        return mId;
    }

    public Float getServedSignal()
    {
        return mServedSignal;
    }

    public Integer getPsc()
    {
        return mPsc;
    }

    public Integer getRnc()
    {
        return mRnc;
    }

    public String getApn() {
        return mApn;
    }

    public Float getServedQuality() {
        return mServedQuality;
    }

    public Float getSnr() {
        return mSnr;
    }

    public Integer getCI() {
        return mCI;
    }

    public Integer getEnodeB() {
        return mEnodeB;
    }

    public Integer getPci() {
        return mPci;
    }


    public void setApn(String apn) {
        mApn = apn;
    }

    public void setServedQuality(Float quality) {
        mServedQuality = quality;
    }

    public void setServedSignal(Float signal) {
        mServedSignal = signal;
    }

    public void setPsc(Integer lSc) {
        mPsc = lSc;
    }

    public void setRnc(Integer lAc) {
        mRnc = lAc;
    }

    public void setCI(Integer cid) {
        this.mCI = cid;
    }

    public void setEnodeB(Integer enodeB) {
        this.mEnodeB = enodeB;
    }

    public void setPci(Integer pci) {
        this.mPci = pci;
    }

    public Integer getCqi() {
        return mCqi;
    }

    /**
     * Setter for the Channel Quality Indicator
     *
     * @param pCqi
     *            the Cqi to set
     */
    public void setCqi(Integer pCqi) {
        this.mCqi = pCqi;
    }

    /**
     * setter for the snr
     *
     * @param lSnr
     *            the signal to noise ratio
     */
    public void setSnr(Float lSnr) {
        this.mSnr = lSnr;
    }

    /**
     * Clears all radio values
     */
    public void reset() {
        // Clears all ten measurement fields but leaves mId alone, so a persisted row keeps its
        // identity after a reset.
        mPsc = null;
        mRnc = null;
        mServedQuality = null;
        mServedSignal = null;

        mCqi = null;
        mApn = null;
        mSnr = null;
        mPci = null;
        mEnodeB = null;
        mCI = null;
    }

    @Override
    public String formatKpi()
    {
        // The KPI text form is the same semicolon line that toString builds.
        return toString();
    }

    @Override
    public String toString()
    {
        // Produces ten fields with nine separators, in this order: PSC, RNC, signal, quality, APN,
        // CQI, SNR, PCI, eNodeB, cell id. Any consumer that splits the line depends on this order.
        // Each value goes through ValueFormatter, so nulls are rendered however that formatter
        // renders them.
        return  new StringBuffer()
                .append(ValueFormatter.format(getPsc())).append(";")
                .append(ValueFormatter.format(getRnc())).append(";")
                .append(ValueFormatter.format(getServedSignal())).append(";")
                .append(ValueFormatter.format(getServedQuality())).append(";")
                .append(ValueFormatter.format((Object) mApn)).append(";")
                .append(ValueFormatter.format(getCqi())).append(";")
                .append(ValueFormatter.format(getSnr())).append(";")
                .append(ValueFormatter.format(getPci())).append(";")
                .append(ValueFormatter.format(getEnodeB())).append(";")
                .append(ValueFormatter.format(getCI()))

                .toString();
    }

    /**
     * Return the PSC of the current cell
     * 
     * @return a value or null if unknown
     */
    public Integer getProtoPsc() {
        // The field is declared Integer, so any non-null value passes the instanceof test. The
        // result is therefore mPsc itself, whether it is a value or null.
        if (mPsc != null && mPsc instanceof Integer) {
            return mPsc;
        } else {
            return null;
        }
    }

    /**
     * Return the rnc of the current cell
     * 
     * @return a value or null if unknown
     */
    public Integer getProtoRnc() {
        if (mRnc != null && mRnc instanceof Integer) {
            return mRnc;
        } else {
            return null;
        }
    }

    /**
     * Follows the same pattern as the other getProto getters: it returns the field when it is set
     * and null otherwise.
     */
    public Float getProtoServedSignal() {
        if (mServedSignal != null && mServedSignal instanceof Float) {
            return mServedSignal;
        } else {
            return null;
        }
    }

    public Float getProtoServedQuality() {
        if (mServedQuality != null && mServedQuality instanceof Float) {
            return mServedQuality;
        } else {
            return null;
        }
    }

    public String getProtoApn() {
        if (mApn != null && mApn instanceof String) {
            return mApn;
        } else {
            return null;
        }
    }


    public Integer getProtoPci() {
        if (mPci != null && mPci instanceof Integer) {
            return mPci;
        } else {
            return null;
        }
    }

    public Integer getProtoEnodeB() {
        if (mEnodeB != null && mEnodeB instanceof Integer) {
            return mEnodeB;
        } else {
            return null;
        }
    }

    public Integer getProtoCI() {
        if (mCI != null && mCI instanceof Integer) {
            return mCI;
        } else {
            return null;
        }
    }

    public Integer getProtoCqi() {
        if (mCqi != null && mCqi instanceof Integer) {
            return mCqi;
        } else {
            return null;
        }
    }

    public Float getProtoSnr() {
        if (mSnr != null && mSnr instanceof Float) {
            return mSnr;
        } else {
            return null;
        }
    }

    /**************************************************
     * Parcelable implementation
     **************************************************/

    /**
     * Builds the part from a parcel
     * 
     * @param in
     *            the parcel to read
     */
    private EQRadioKpiPartExtended(Parcel in) {
        // Reads in the same order that writeToParcel writes: the id first, then the boxed values
        // through readValue so that nulls survive the round trip, and the APN through readString.
        // Reordering either side without the other would put values into the wrong fields.
        mId = in.readInt();
        mPsc = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mRnc = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mServedSignal = ((Float) in.readValue(Float.class.getClassLoader()));
        mServedQuality = ((Float) in.readValue(Float.class.getClassLoader()));
        mApn = in.readString();

        mCqi = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mSnr = ((Float) in.readValue(Float.class.getClassLoader()));
        mPci = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mEnodeB = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mCI = ((Integer) in.readValue(Integer.class.getClassLoader()));

    }

    /**
     * Android uses this creator to rebuild instances, or arrays of them, from a parcel. It
     * delegates to the private parcel constructor.
     */
    public static final Parcelable.Creator<EQRadioKpiPartExtended> CREATOR = new Parcelable.Creator<EQRadioKpiPartExtended>()
    {
        @Override
        public EQRadioKpiPartExtended createFromParcel(Parcel source)
        {
            return new EQRadioKpiPartExtended(source);
        }

        @Override
        public EQRadioKpiPartExtended[] newArray(int size)
        {
            return new EQRadioKpiPartExtended[size];
        }
    };

    /**
     * Copy constructor
     * 
     */
    public EQRadioKpiPartExtended(EQRadioKpiPartExtended pRadioKpiPart)
    {
        // Copies all ten measurement fields but not mId, so the copy keeps the default id of 0.
        // The boxed numbers and the String are immutable, so sharing these references between the
        // two objects is harmless.
        mPsc = pRadioKpiPart.mPsc;
        mRnc = pRadioKpiPart.mRnc;
        mServedSignal = pRadioKpiPart.mServedSignal;
        mServedQuality = pRadioKpiPart.mServedQuality;
        mApn = pRadioKpiPart.mApn;

        mCqi = pRadioKpiPart.mCqi;
        mSnr = pRadioKpiPart.mSnr;
        mPci = pRadioKpiPart.mPci;
        mEnodeB = pRadioKpiPart.mEnodeB;
        mCI = pRadioKpiPart.mCI;
    }


    @Override
    public int describeContents()
    {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue records a type tag for each value, which is how a null Integer or Float comes
        // back as null rather than 0. The string is written with writeString, and readString is
        // its matching reader.
        dest.writeInt(mId);
        dest.writeValue(mPsc);
        dest.writeValue(mRnc);
        dest.writeValue(mServedSignal);
        dest.writeValue(mServedQuality);
        dest.writeString(mApn);

        dest.writeValue(mCqi);
        dest.writeValue(mSnr);
        dest.writeValue(mPci);
        dest.writeValue(mEnodeB);
        dest.writeValue(mCI);
    }
}
