package com.v3d.equalcore.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.manager.result.data.common.EQWiFi;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.kpi.enums.WiFiBand;
import com.v3d.equalcore.internal.kpi.naming.WiFiDatabaseNaming;

import java.net.InetAddress;

/**
 * Every field tagged as a database column is persisted in this table. The private IP has no
 * column, so it only survives through parcelling.
 */
@DatabaseTable(tableName = "wifi_kpipart")
public class EQWiFiKpiPart extends KpiPart implements EQWiFi, WiFiDatabaseNaming
{
	private static final long serialVersionUID = 1L;

	/**
	 * Record Id
	 */
	@DatabaseField(columnName = "wifi_part_id", generatedId = true)
	private int mId;

	/** Timestamp. */
	@DatabaseField(columnName = "wifi_timestamp")
	private Long mTimestamp = null;

	/** Status */
	@DatabaseField(columnName = "wifi_state", dataType = DataType.ENUM_INTEGER)
	private EQWiFiStatus mStatus = EQWiFiStatus.UNKNOWN;

	/** Type. */
	@DatabaseField(columnName = "wifi_type")
	private Integer mType = null;

	/** Security */
	@DatabaseField(columnName = "wifi_security")
	private String mSecurity = null;

	/** Speed. */
	@DatabaseField(columnName = "wifi_speed")
	private Integer mSpeed = null;

	/** Bssid. */
	@DatabaseField(columnName = "wifi_bssid")
	private String mBssid = null;

	/** Ssid. */
	@DatabaseField(columnName = "wifi_ssid")
	private String mSsid = null;

	/** Rssi */
	@DatabaseField(columnName = "wifi_rssi")
	private Integer mRssi = null;

	/** Frequency. */
	@DatabaseField(columnName = "wifi_frequency")
	private Integer mFrequency = null;

	/** Band. */
	@DatabaseField(columnName = "wifi_band", dataType = DataType.ENUM_INTEGER)
	private WiFiBand mBand = WiFiBand.UNKNOWN;

	/** 5G compatible. */
	@DatabaseField(columnName = "wifi_5g_compatible")
	private Boolean m5GCompatible = false;

	/** BandWidth. */
	@DatabaseField(columnName = "wifi_band_with")
	private Integer mBandWidth = null;

	/** Distance. */
	@DatabaseField(columnName = "wifi_distance")
	private Integer mDistance = null;

	/** Channel. */
	@DatabaseField(columnName = "wifi_channel")
	private Integer mChannel = null;

	/** InternetServiceProvider. */
	@DatabaseField(columnName = "wifi_internet_service_provider")
	private String mInternetServiceProvider = null;
	
	/**
	 * This is not a database column, so the private IP is lost when the record is reloaded from
	 * the table. The copy constructor and reset() also leave it untouched.
	 */
	private InetAddress mPrivateIp = null;
	
	public EQWiFiKpiPart()
	{
		//Nothing to do
	}
	

	/**
	 * Copy constructor (the private IP is not copied)
	 */
	public EQWiFiKpiPart(EQWiFiKpiPart wifiKpiPart) 
	{
		// The generated id is not copied, so a copy starts with id 0 until the database assigns
		// one.
		mTimestamp = wifiKpiPart.mTimestamp;
		mStatus = wifiKpiPart.mStatus;
		mType = wifiKpiPart.mType;
		mSecurity = wifiKpiPart.mSecurity;
		mSpeed = wifiKpiPart.mSpeed;
		mBssid = wifiKpiPart.mBssid;
		mSsid = wifiKpiPart.mSsid;
		mRssi = wifiKpiPart.mRssi;
		mFrequency = wifiKpiPart.mFrequency;
		mBand = wifiKpiPart.mBand;
		m5GCompatible = wifiKpiPart.m5GCompatible;
		mBandWidth = wifiKpiPart.mBandWidth;
		mDistance = wifiKpiPart.mDistance;
		mChannel = wifiKpiPart.mChannel;
		mInternetServiceProvider = wifiKpiPart.mInternetServiceProvider;
	}
	/**
	 * Initialise from previous state
	 */
	public EQWiFiKpiPart(EQNetworkGeneration pre)
	{
		// Only a WiFi previous state marks the part connected. Any other generation, or null,
		// leaves the status UNKNOWN.
		if (pre == EQNetworkGeneration.WIFI)
			mStatus = EQWiFiStatus.CONNECTED;
	}
	
	@Override
	public EQWiFiStatus getStatus() 
	{
		return mStatus;
	}
	
	/**
	 * @return the type, or 0 if unset.
	 */
	public Integer getType() 
	{
		if(mType != null){
			return mType;
		}
		return 0;
	}
	
	/**
	 * @return the type, or null if unset.
	 */
	public Integer getProtoType() 
	{
		return mType;
	}

	/**
	 * Set type to specified value.
	 * @param s New value of type.
	 */
	public void setType(Integer s) 
	{
		this.mType = s;
	}
	
	/**
	 * Get the wifi security
	 * @return the security protocol mechanism
	 */
	public String getProtoSecurity()
	{
		return mSecurity;
	}
	
	/**
	 * @return the security, or "\N" if unset.
	 */
	public String getSecurity(){
		// The fallback is the two characters backslash and N, not a newline. The getProto variants
		// return null instead.
		String s = mSecurity;
		if(s != null)
			return s;
		else
			return "\\N";
	}
	
	/**
	 * Set security to specified value.
	 * @param s New value of security.
	 */

	public void setSecurity(String s) 
	{
		this.mSecurity = s;
	}
	
	/**
	 * @return the mSpeed
	 */
	public Integer getProtoSpeed()
	{
		return mSpeed;
	}

	/**
	 * @return the speed, or 0 if unset
	 */
	@Override
	public int getSpeed()
	{
		Integer i = mSpeed;
		if(i != null){
			return i;
		}
		return 0;
	}

	/**
	 * @param speed
	 *            the mSpeed to set
	 */
	public void setSpeed(Integer speed)
	{
		mSpeed = speed;
	}

	/**
	 * @return the BSSID, or null if unset.
	 */
	public String  getProtoBssid(){
		return mBssid;
	}
	
	/**
	 * @return the BSSID, or "\N" if unset.
	 */
	@Override
	public String getBssid(){
		String s = mBssid;
		if(s != null)
			return s;
		else
			return "\\N";
	}
	
	/**
	 * Set BSSID to specified value.
	 * @param s New value of BSSID.
	 */

	public void setBssid(String s) 
	{
		this.mBssid = s;
	}
	
	/**
	 * @return the SSID, or null if unset
	 */
	public String getProtoSsid()
	{
		return mSsid;
	}
	
	/**
	 * @return the SSID, or "\N" if unset
	 */
	@Override
	public String getSsid()
	{
		String s = mSsid;
		if(s != null)
			return s;
		else
			return "\\N";
	}

	/**
	 * @param s
	 *            the mSsid to set
	 */
	public void setSsid(String s)
	{
		mSsid = s;
	}

	/**
	 * @return the RSSI, or null if unset.
	 */
	public Integer getProtoRssi(){
		return mRssi;
	}
	/**
	 * @return the Rssi
	 */
	@Override
	public int getRssi()
	{
		Integer s = mRssi;
		if(s != null){
			return s;
		}
		return 0;
	}

	/**
	 * @param rassi
	 *            the mRssi to set
	 */
	public void setRssi(Integer rassi)
	{
		mRssi = rassi;
	}
	
	/**
	 * @return the frequency, or null if unset.
	 */
	public Integer getProtoFrequency()
	{
		return mFrequency;
	}
	/**
	 * @return the Frequency
	 */
	@Override
	public int getFrequency()
	{
		Integer s = mFrequency;
		if(s != null){
			return s;
		}
		return 0;
	}
	
	/**
	 * @return the band.
	 */
	public WiFiBand getBand()
	{
		return mBand;
	}

	/**
	 * Set band to specified value.
	 * @param s New value of band.
	 */
	public void setBand(WiFiBand s)
	{
		this.mBand = s;
	}


	/**
	 * @param frequency
	 *            the mFrequency to set
	 */
	public void setFrequency(Integer frequency)
	{
		mFrequency = frequency;
	}
	
	/**
	 * @return the Bandwidth
	 */
	public Integer getProtoBandwidth()
	{
		return mBandWidth;
	}
	/**
	 * @return the Bandwidth
	 */
	@Override
	public int getBandwidth()
	{
		Integer s = mBandWidth;
		if(s != null){
			return s;
		}
		return 0;
	}

	/**
	 * @param bandwidth
	 *            the mBandWidth to set
	 */
	public void setBandWidth(Integer bandwidth)
	{
		mBandWidth = bandwidth;
	}
	
	/**
	 * @return the distance, or null if unset.
	 */
	public Integer getProtoDistance()
	{
		return mDistance;
	}
	/**
	 * @return the Distance
	 */
	@Override
	public int getDistance()
	{
		Integer s = mDistance;
		if(s != null){
			return s;
		}
		return 0;
	}

	/**
	 * @param distance
	 *            the mDistance to set
	 */
	public void setDistance(Integer distance)
	{
		mDistance = distance;
	}
	
	/**
	 * @return the channel, or null if unset
	 */
	public Integer getProtoChannel(){
		return mChannel;
	}
	/**
	 * @return the Channel
	 */
	@Override
	public int getChannel()
	{
		Integer s = mChannel;
		if(s != null){
			return s;
		}
		return 0;
	}

	/**
	 * Set Channel to specified value.
	 * @param s New value of Channel.
	 */
	public void setChannel(Integer s)
	{
		this.mChannel = s;
	}

	public String getProtoInternetServiceProvider()
	{
		return mInternetServiceProvider;
	}

	public void setInternetServiceProvider(String s){
		this.mInternetServiceProvider = s;
	}
	
	/**
	 * @return whether the WiFi is connected.
	 */
	public Boolean isUnderCoverage()
	{
		// Only CONNECTED counts; UNKNOWN, null and every other status give false. The result is
		// never null.
		if (mStatus == EQWiFiStatus.CONNECTED)
			return true;
		return false;
	}
	/**
	 * @return 1 or 0 for the 5G compatibility, or null if unset.
	 */
	public Integer getProto5GCompatible()
	{
		// A null flag stays null here, while is5GCompatible() reports it as false.
		if (m5GCompatible != null){
			return m5GCompatible ? 1 : 0;
		}
		return null;
	}
	/**
	 * @return the 5GCompatible
	 */
	@Override 
	public boolean is5GCompatible()
	{
		Boolean s = m5GCompatible;
		if(s != null){
			return s;
		}
		return false;
	}

	/**
	 * Set 5GCompatible to specified value.
	 * @param s New value of 5GCompatible.
	 */
	public void set5GCompatible(Boolean s)
	{
		this.m5GCompatible = s;
	}

	/**
	 * @return the Public
	 */
	@Override
	public boolean isPublic()
	{
		// Only a type of exactly 1 counts as public. An unset or any other type gives false.
		if(mType != null && mType == 1){
			return true;
		}
		return false;
	}
	
	public void setPrivateIp(InetAddress addr)
	{
		mPrivateIp = addr;
	}
	
	public InetAddress getPrivateIp()
	{
		return mPrivateIp;
	}
	
	
	public static final Parcelable.Creator<EQWiFiKpiPart> CREATOR = new Parcelable.Creator<EQWiFiKpiPart>()
	{

		@Override
		public EQWiFiKpiPart createFromParcel(Parcel source)
		{
			return new EQWiFiKpiPart(source);
		}

		@Override
		public EQWiFiKpiPart[] newArray(int size)
		{
			return new EQWiFiKpiPart[size];
		}

	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match the read order in the Parcel constructor exactly. Adding,
		// removing or reordering a field on one side only shifts every later value.
		dest.writeInt(mId);
		dest.writeValue(mTimestamp);
		// Enums travel as ordinals, with -1 standing for null. Reordering the enum constants
		// changes what a parcelled value decodes to.
		dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
		dest.writeValue(mType);
		dest.writeString(mSecurity);
		// writeValue carries a type tag, so null boxed values round-trip as null rather than 0.
		dest.writeValue(mSpeed);
		dest.writeString(mBssid);
		dest.writeString(mSsid);
		dest.writeValue(mRssi);
		dest.writeValue(mFrequency);
		dest.writeInt(mBand != null ? mBand.ordinal() : -1);
		dest.writeValue(m5GCompatible);
		dest.writeValue(mBandWidth);
		dest.writeValue(mDistance);
		dest.writeValue(mChannel);
		dest.writeString(mInternetServiceProvider);
		dest.writeSerializable(mPrivateIp);
	}

	/**
	 * Constructor from Parcelable
	 * 
	 * @param in
	 *            the Parcelable
	 */
	protected EQWiFiKpiPart(Parcel in)
	{
		mId = in.readInt();
		mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
		int tmpMStatus = in.readInt();
		// A -1 ordinal restores a null status. setStatus() never produces null, but
		// setWifiStatus() can.
		this.mStatus = tmpMStatus == -1 ? null : EQWiFiStatus.values()[tmpMStatus];
		this.mType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mSecurity = in.readString();
		this.mSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mBssid = in.readString();
		this.mSsid = in.readString();
		this.mRssi = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
		int tmpMBand = in.readInt();
		this.mBand = tmpMBand == -1 ? null : WiFiBand.values()[tmpMBand];
		this.m5GCompatible = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.mBandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mDistance = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mChannel = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mInternetServiceProvider = in.readString();
		this.mPrivateIp = (InetAddress)in.readSerializable();
	}


	@Override
	public int getId() {
		return mId;
	}


	@Override
	public String formatKpi() {
		return this.toString();
	}


	/**
	 * The id and private IP are kept. The 5G flag goes back to false rather than null, matching
	 * the field default.
	 */
	public void reset() {
		mTimestamp = null;
		mStatus = EQWiFiStatus.UNKNOWN;
		mType = null;
		mSecurity = null;
		mSpeed = null;
		mBssid = null;
		mSsid = null;
		mRssi = null;
		mFrequency = null;
		mBand = WiFiBand.UNKNOWN;
		m5GCompatible = false;
		mBandWidth = null;
		mDistance = null;
		mChannel = null;
		mInternetServiceProvider = null;
	}

	public void setTimestamp(Long time) {
		mTimestamp = time;
	}

	public void setStatus(EQWiFiStatus status) 
	{
		// Null is stored as UNKNOWN, so a status set here is never null, unlike setWifiStatus().
		if (status != null){
			mStatus = status;
		}else{
			mStatus = EQWiFiStatus.UNKNOWN;
		}
	}

	public Long getTimestamp()
	{
		Long s = mTimestamp;
		if(s != null){
			return s;
		}
		// An unset timestamp reads as 0. Nothing here exposes the raw null apart from toString().
		return 0L;
	}


	public void setWifiStatus(EQWiFiStatus status)
	{
		// This stores null as given, so getStatus() can then return null.
		this.mStatus = status;  
	}
	
	public void setWifiStatusFromOrdinal(Integer status)
	{
		// An index past the last constant falls back to UNKNOWN instead of failing.
		if (status < EQWiFiStatus.values().length){
			mStatus = EQWiFiStatus.values()[status];
		}else{
			mStatus = EQWiFiStatus.UNKNOWN;
		}
	}

	public EQWiFiStatus getProtoStatus() {
		// UNKNOWN and null are both reported as null, so callers see a single "no status" value.
		if (mStatus == null || mStatus.equals(EQWiFiStatus.UNKNOWN))
			return null;
		return mStatus;
	}


	/**
	 * formatKpi() returns this text, so changing the format changes the KPI output.
	 */
	@Override
	public String toString() {
		return "EQWiFiKpiPart{" +
				"mId=" + mId +
				", mTimestamp=" + mTimestamp +
				", mStatus=" + mStatus +
				", mType=" + mType +
				", mSecurity='" + mSecurity + '\'' +
				", mSpeed=" + mSpeed +
				", mBssid='" + mBssid + '\'' +
				", mSsid='" + mSsid + '\'' +
				", mRssi=" + mRssi +
				", mFrequency=" + mFrequency +
				", mBand=" + mBand +
				", m5GCompatible=" + m5GCompatible +
				", mBandWidth=" + mBandWidth +
				", mDistance=" + mDistance +
				", mChannel=" + mChannel +
				", mInternetServiceProvider='" + mInternetServiceProvider + '\'' +
				", mPrivateIp=" + mPrivateIp +
				'}';
	}
}
