package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.data.common.EQBattery;
import com.v3d.equalcore.external.manager.result.enums.EQBatteryPowerMode;
import com.v3d.equalcore.external.manager.result.enums.EQBatteryStatus;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Persisted battery state: level in percent, charging status and power source.
 */
@DatabaseTable(tableName = "battery_kpipart")
public class EQBatteryKpiPart extends KpiPart implements EQBattery {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "battery_part_id", generatedId = true)
    private int mId;
    @DatabaseField(columnName = "battery_level")
    private Integer mLevel = null;
    @DatabaseField(columnName = "battery_status")
    private EQBatteryStatus mStatus = EQBatteryStatus.UNKNOWN;
    @DatabaseField(columnName = "battery_power_mode")
    private EQBatteryPowerMode mPowerMode = EQBatteryPowerMode.UNKNOWN;

    public EQBatteryKpiPart() {
        //do nothing
    }

    /** Copy constructor; the id is not copied. */
    public EQBatteryKpiPart(EQBatteryKpiPart another) {
        mLevel = another.mLevel;
        mStatus = another.mStatus;
        mPowerMode = another.mPowerMode;
    }

    public EQBatteryKpiPart(Parcel in) {
        mId = in.readInt();
        mLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        int status = in.readInt();
        mStatus = status == -1 ? null : EQBatteryStatus.values()[status];
        int powerMode = in.readInt();
        mPowerMode = powerMode == -1 ? null : EQBatteryPowerMode.values()[powerMode];
    }

    @Override
    public int getId() {
        return mId;
    }

    /** @return the level in percent, or -1 if unknown */
    @Override
    public int getBatteryLevel() {
        return mLevel != null ? mLevel : -1;
    }

    public Integer getProtoBatteryLevel() {
        return mLevel;
    }

    @Override
    public EQBatteryStatus getBatteryStatus() {
        return mStatus;
    }

    @Override
    public EQBatteryPowerMode getBatteryPowerMode() {
        return mPowerMode;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return ValueFormatter.format(mLevel) + ";" + ProtoEnumConverter.formatEnum(mStatus) + ";"
                + ProtoEnumConverter.formatEnum(mPowerMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mLevel);
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeInt(mPowerMode == null ? -1 : mPowerMode.ordinal());
    }
}
