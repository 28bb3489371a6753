package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.kpi.naming.SimDatabaseNaming;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Persisted SIM state. getMcc, getMnc, getOperatorLabel and getMsisdn substitute defaults for
 * missing values; the getProto methods return the raw, possibly null values.
 */
@DatabaseTable(tableName = "sim_kpipart")
public class EQSimKpiPart extends KpiPart implements EQSim, SimDatabaseNaming {
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<EQSimKpiPart> CREATOR = EQSim.CREATOR;

    /** Attributes **/
    @DatabaseField(columnName = "sim_state")
    private EQSimStatus mStatus = EQSimStatus.UNKNOWN;
    @DatabaseField(columnName = "sim_mcc")
    private Integer mMcc = null;
    @DatabaseField(columnName = "sim_mnc")
    private Integer mMnc = null;
    @DatabaseField(columnName = "sim_operator_label")
    private String mOperatorLabel = null;
    @DatabaseField(columnName = "sim_imsi")
    private String mImsi = null;
    @DatabaseField(columnName = "sim_msisdn")
    private String mMsisdn   = null;
    @DatabaseField(columnName = "sim_slot_number")
    private Integer mSlotNumber = null;
    @DatabaseField(columnName = "sim_user_preference_data")
    private Boolean mUserPreferenceData = null;
    @DatabaseField(columnName = "sim_user_preference_voice")
    private Boolean mUserPreferenceVoice = null;
    @DatabaseField(columnName = "sim_user_preference_message")
    private Boolean mUserPreferenceMessage = null;
    @DatabaseField(columnName = "sim_part_id", generatedId = true)
    private int mId;

    /**
     * Not annotated, so the key is never stored in the table; it is only parceled and copied.
     */
    private Integer mKey =null;

    public EQSimKpiPart() {
        //do nothing
    }

    /**
     * Get the sim status
     *
     * @return the sim status
     */
    @Override
    public EQSimStatus getStatus() {
        return mStatus;
    }

    @Override
    public int getId()
    {
        return mId;
    }

    public int getKey()
    {
        // Unboxes mKey, so this throws NullPointerException while mKey is null; call setKey with a
        // value first.
        return mKey;
    }

    /**
     * Get the mcc code
     *
     * @return a value or 0 if unknown
     */
    @Override
    public int getMcc() {
        // 0 stands for unknown, so a missing MCC cannot be told apart from 0 here; use getProtoMcc
        // to see null.
        return mMcc != null ? mMcc : 0;
    }

    /**
     * Get the mnc code
     *
     * @return a value or 0 if unknown
     */
    @Override
    public int getMnc() {
        return mMnc != null ? mMnc : 0;
    }

    /**
     * The logical name of the operator (if available)
     *
     * @return the label, or \N if unknown
     */
    @Override
    public String getOperatorLabel() {

        // Returns the two-character marker backslash-N, not null, when no label is set.
        return mOperatorLabel!=null?mOperatorLabel:"\\N";
    }

    @Override
    public String getImsi() {
        return mImsi;
    }

    @Override
    public String getMsisdn() {
        // Same backslash-N marker; toString relies on it for the MSISDN column.
        return mMsisdn!=null?mMsisdn:"\\N";
    }

    public void setStatus(EQSimStatus status) {
        // The setters never store null; a null status becomes UNKNOWN.
        if(status !=null) {
            mStatus = status;
        } else {
            mStatus = EQSimStatus.UNKNOWN;
        }
    }

    public void setSimStatusFromOrdinal(int status) {
        // An out-of-range ordinal such as -1 or values().length becomes UNKNOWN rather than
        // throwing.
        if(status >= 0 && status< EQSimStatus.values().length) {
            mStatus = EQSimStatus.values()[status];
        } else {
            mStatus = EQSimStatus.UNKNOWN;
        }
    }

    public void setMcc(Integer mcc) {
        mMcc = mcc;
    }

    public void setMnc(Integer mnc) {
        mMnc = mnc;
    }

    public void setOperatorLabel(String label)
    {
        this.mOperatorLabel = label;
    }

    public void setImsi(String imsi) {
        this.mImsi = imsi;
    }

    public void setMsisdn(String msidn) {
        this.mMsisdn = msidn;
    }

    public void setKey(Integer key) {
        this.mKey =key;
    }


    /**
     * Getter for the slot number
     * For multi sim mode
     * @return the slot number, or null if unknown
     */
    public Integer getProtoSlotNumber() {
        if(mSlotNumber != null && mSlotNumber instanceof Integer ) {
            return mSlotNumber;
        } else {
            return null;
        }
    }

    public void setSlotNumber(Integer slotNumber) {
        this.mSlotNumber = slotNumber;
    }

    /**
     * Getter for the data user preference
     * For multi sim mode
     * @return the preference, or null if unknown
     */
    public Boolean getProtoUserPreferenceData() {
        return mUserPreferenceData;
    }


    /**
     * Setter for the data user preference
     * For multi sim mode
     * @param userPreferenceData true or false value
     */
    public void setUserPreferenceData(Boolean userPreferenceData) {
        this.mUserPreferenceData = userPreferenceData;
    }

    /**
     * Getter for the voice user preference
     * For multi sim mode
     * @return the preference, or null if unknown
     */
    public Boolean getProtoUserPreferenceVoice() {
        return mUserPreferenceVoice;
    }

    /**
     * Setter for the voice user preference
     * For multi sim mode
     * @param userPreferenceVoice true or false value
     */
    public void setUserPreferenceVoice(Boolean userPreferenceVoice) {
        this.mUserPreferenceVoice = userPreferenceVoice;
    }

    /**
     * Getter for the message user preference
     * For multi sim mode
     * @return the preference, or null if unknown
     */
    public Boolean getProtoUserPreferenceMessage() {
        return mUserPreferenceMessage;
    }

    /**
     * Setter for the message user preference
     * For multi sim mode
     * @param userPreferenceMessage true or false value
     */
    public void setUserPreferenceMessage(Boolean userPreferenceMessage) {
        this.mUserPreferenceMessage = userPreferenceMessage;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * Unlike getImsi's siblings, these proto getters return the stored value with no default, so
     * null means unknown.
     */
    public String getProtoImsi() {
        return mImsi;
    }

    public String getProtoMsisdn() {
        return mMsisdn;
    }

    public String getProtoOperatorLabel() {
        return mOperatorLabel;
    }

    public Integer getProtoMcc() {
        return mMcc;
    }

    public Integer getProtoMnc() {
        return mMnc;
    }

    public EQSimStatus getProtoStatus()
    {
        // Both null and UNKNOWN are reported as null.
        if( mStatus != null && ! mStatus.equals(EQSimStatus.UNKNOWN))
        {
            return mStatus;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String toString() {

        // Six semicolon-separated fields: status, MCC, MNC, label, IMSI, MSISDN. MSISDN goes
        // through getMsisdn, so null prints as backslash-N instead of going through
        // ValueFormatter.
        return new StringBuffer().append(ProtoEnumConverter.convert(mStatus)).append(";").append(ValueFormatter.format(mMcc)).append(";")
                .append(ValueFormatter.format(mMnc)).append(";").append(ValueFormatter.format((Object) mOperatorLabel)).append(";").append(ValueFormatter.format((Object) mImsi))
                .append(";").append(getMsisdn()).toString();
    }
    /**************************************************
     * Parcelable implementation
     **************************************************/

    public EQSimKpiPart(Parcel in) {

        // Read order must match writeToParcel exactly.
        mId = in.readInt();

        int simStatus = in.readInt();
        // -1 is the marker for a null status; this is the only path that can leave mStatus null.
        // Unlike setSimStatusFromOrdinal there is no range check, so both sides need the same
        // EQSimStatus constant order.
        mStatus = (simStatus == -1) ? null : EQSimStatus.values()[simStatus];

        mMcc = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mMnc = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mOperatorLabel = in.readString();
        mImsi = in.readString();
        mMsisdn = in.readString();
        mSlotNumber = ((Integer) in.readValue(Integer.class.getClassLoader()));
        mUserPreferenceData = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        mUserPreferenceVoice = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        mUserPreferenceMessage = ((Boolean) in.readValue(Boolean.class.getClassLoader()));
        mKey = ((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    /**
     * Copy constructor
     */
    public EQSimKpiPart(EQSimKpiPart another) {
        // mId is not copied, so the copy starts at 0; mKey and the multi-SIM fields are carried
        // over.
        mStatus = another.mStatus;
        mMcc = another.mMcc;
        mMnc = another.mMnc;
        mOperatorLabel = another.mOperatorLabel;
        mImsi = another.mImsi;
        mMsisdn = another.mMsisdn;
        mKey = another.mKey;
        mSlotNumber = another.mSlotNumber;
        mUserPreferenceData = another.mUserPreferenceData;
        mUserPreferenceVoice = another.mUserPreferenceVoice;
        mUserPreferenceMessage = another.mUserPreferenceMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mId);
        // A null status cannot be written with writeInt, so it is encoded as -1.
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeValue(mMcc);
        dest.writeValue(mMnc);
        dest.writeString(mOperatorLabel);
        dest.writeString(mImsi);
        dest.writeString(mMsisdn);
        dest.writeValue(mSlotNumber);
        dest.writeValue(mUserPreferenceData);
        dest.writeValue(mUserPreferenceVoice);
        dest.writeValue(mUserPreferenceMessage);
        dest.writeValue(mKey);
    }
}
