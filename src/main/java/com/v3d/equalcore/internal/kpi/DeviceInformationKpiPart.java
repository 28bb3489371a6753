/*
 * A KPI part in the DeviceInformation table that holds one WiFi device MAC address string, keyed
 * by a generated id. formatKpi returns the same text as toString.
 */
package com.v3d.equalcore.internal.kpi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.naming.DeviceInformationDatabaseNaming;
import com.v3d.equalcore.internal.kpi.part.KpiPart;

/**
 * The table name comes from EQKpiConstants, and the column names are fixed on the fields below.
 */
@DatabaseTable(tableName = EQKpiConstants.DEVICE_INFORMATION_TABLE_NAME)
public class DeviceInformationKpiPart extends KpiPart implements DeviceInformationDatabaseNaming {

	//=============================================================================================
	// PUBLIC METHODS
	//=============================================================================================

	/**
	 * Constructor.
	 */
	public DeviceInformationKpiPart(){
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param part Source
	 */
	public DeviceInformationKpiPart(DeviceInformationKpiPart part){
		// Calls the no-arg superclass constructor implicitly, then copies both the id and the
		// address, so the copy refers to the same row.
		mId = part.mId;
		mWifiDeviceMacAddress = part.mWifiDeviceMacAddress;
	}

	@Override
	public String formatKpi() {
		// The KPI text is the toString form, for example "DeviceInformationKpiPart{mId=3,
		// mWifiDeviceMacAddress='…'}".
		return toString();
	}

	//=============================================================================================
	// GETTER / SETTER
	//=============================================================================================

	/**
	 * @return {@link #mId}
	 */
	@Override
	public int getId() {
		return mId;
	}

	/**
	 * @return {@link #mWifiDeviceMacAddress}
	 */
	public String getWifiDeviceMacAddress(){
		return mWifiDeviceMacAddress;
	}

	/**
	 * Setter.
	 *
	 * @param wifiDeviceMacAddress {@link #mWifiDeviceMacAddress}
	 */
	public void setWifiDeviceMacAddress(String wifiDeviceMacAddress){
		// Null is ignored, so once an address is set it can't be cleared. The initial value is
		// null.
		if(wifiDeviceMacAddress!=null){
			mWifiDeviceMacAddress = wifiDeviceMacAddress;
		}
	}

	@Override
	public String toString() {
		// The address is wrapped in single quotes; an unset address prints as 'null'.
		return "DeviceInformationKpiPart{" +
				"mId=" + mId +
				", mWifiDeviceMacAddress='" + mWifiDeviceMacAddress + '\'' +
				'}';
	}

	//=============================================================================================
	// ATTRIBUTES
	//=============================================================================================

	/** Database ID */
	@DatabaseField(generatedId =true, columnName = "deviceinformation_part_id")
	private int mId;

	/** WiFi device MAC address */
	@DatabaseField(columnName = "wifi_device_mac_address")
	private String mWifiDeviceMacAddress = null;
}
