package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.enums.EQLocationProvider;
import com.v3d.equalcore.external.manager.result.enums.EQLocationStatus;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Persisted location of a measurement, with its reverse-geocoded address.
 */
@DatabaseTable(tableName = "gps_kpipart")
public class EQGpsKpiPart extends KpiPart implements EQLocation {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "gps_part_id", generatedId = true)
    private int mId;
    @DatabaseField(columnName = "gps_latitude")
    private Double mLatitude = null;
    @DatabaseField(columnName = "gps_longitude")
    private Double mLongitude = null;
    @DatabaseField(columnName = "gps_accuracy")
    private Double mAccuracy = null;
    @DatabaseField(columnName = "gps_altitude")
    private Double mAltitude = null;
    @DatabaseField(columnName = "gps_altitude_accuracy")
    private Double mAltitudeAccuracy = null;
    @DatabaseField(columnName = "gps_speed")
    private Float mSpeed = null;
    @DatabaseField(columnName = "gps_provider")
    private EQLocationProvider mProvider = EQLocationProvider.UNKNOWN;
    @DatabaseField(columnName = "gps_status")
    private EQLocationStatus mStatus = EQLocationStatus.UNKNOWN;
    @DatabaseField(columnName = "gps_country_code")
    private String mCountryCode = null;
    @DatabaseField(columnName = "gps_address")
    private String mAddress = null;
    @DatabaseField(columnName = "gps_zip_code")
    private String mZipCode = null;
    @DatabaseField(columnName = "gps_city")
    private String mCity = null;

    public EQGpsKpiPart() {
        //do nothing
    }

    /** Copy constructor; the id is not copied. */
    public EQGpsKpiPart(EQGpsKpiPart another) {
        mLatitude = another.mLatitude;
        mLongitude = another.mLongitude;
        mAccuracy = another.mAccuracy;
        mAltitude = another.mAltitude;
        mAltitudeAccuracy = another.mAltitudeAccuracy;
        mSpeed = another.mSpeed;
        mProvider = another.mProvider;
        mStatus = another.mStatus;
        mCountryCode = another.mCountryCode;
        mAddress = another.mAddress;
        mZipCode = another.mZipCode;
        mCity = another.mCity;
    }

    public EQGpsKpiPart(Parcel in) {
        mId = in.readInt();
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
        mAccuracy = (Double) in.readValue(Double.class.getClassLoader());
        mAltitude = (Double) in.readValue(Double.class.getClassLoader());
        mAltitudeAccuracy = (Double) in.readValue(Double.class.getClassLoader());
        mSpeed = (Float) in.readValue(Float.class.getClassLoader());
        int provider = in.readInt();
        mProvider = provider == -1 ? null : EQLocationProvider.values()[provider];
        int status = in.readInt();
        mStatus = status == -1 ? null : EQLocationStatus.values()[status];
        mCountryCode = in.readString();
        mAddress = in.readString();
        mZipCode = in.readString();
        mCity = in.readString();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public double getLatitude() {
        return mLatitude != null ? mLatitude : 0;
    }

    @Override
    public double getLongitude() {
        return mLongitude != null ? mLongitude : 0;
    }

    @Override
    public double getAccuracy() {
        return mAccuracy != null ? mAccuracy : -1;
    }

    @Override
    public double getAltitude() {
        return mAltitude != null ? mAltitude : 0;
    }

    @Override
    public double getAltitudeAccuracy() {
        return mAltitudeAccuracy != null ? mAltitudeAccuracy : -1;
    }

    @Override
    public float getSpeed() {
        return mSpeed != null ? mSpeed : -1;
    }

    @Override
    public EQLocationProvider getProvider() {
        return mProvider;
    }

    @Override
    public EQLocationStatus getStatus() {
        return mStatus;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public String getZipCode() {
        return mZipCode;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        return ValueFormatter.format(mLatitude) + ";" + ValueFormatter.format(mLongitude) + ";"
                + ValueFormatter.format(mAccuracy) + ";" + ValueFormatter.format(mAltitude) + ";"
                + ValueFormatter.format(mSpeed) + ";" + ProtoEnumConverter.formatEnum(mProvider) + ";"
                + ProtoEnumConverter.formatEnum(mStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
        dest.writeValue(mAccuracy);
        dest.writeValue(mAltitude);
        dest.writeValue(mAltitudeAccuracy);
        dest.writeValue(mSpeed);
        dest.writeInt(mProvider == null ? -1 : mProvider.ordinal());
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeString(mCountryCode);
        dest.writeString(mAddress);
        dest.writeString(mZipCode);
        dest.writeString(mCity);
    }
}
