package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.enums.EQBootFlag;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.utils.EQLogger;

/**
 * Contains the boot force gathering
 *
 */
@DatabaseTable(tableName = "boot_kpi")
public class EQBootKpi extends EQKpiBaseFull {

	//VARIABLES
	/** UID serialisation */
	private static final long serialVersionUID = 1L;

	/** Kpi version */
	private static final String KPI_VERSION = "10.0.9";

	/** Service name */
	private static final  String SERVICE_NAME = "I";

	/** SQL ID */
	@DatabaseField(columnName = "boot_id", generatedId = true)
	private int mId;

	/** Reference to device KPI part */
	@DatabaseField(columnName = "device_kpipart", canBeNull = false, foreign = true, 
			foreignAutoCreate = true, foreignAutoRefresh = true,
			columnDefinition = "integer references device_kpipart (device_part_id) on delete cascade")	
	private EQDeviceKpiPart mDeviceKpiPart = new EQDeviceKpiPart();
	
	/** Event */
	@DatabaseField(columnName = "boot_flag", dataType=DataType.ENUM_STRING)
	private EQBootFlag mEvent = EQBootFlag.UNKNOWN;

	/**
	 * Best bearer customer for SSM
	 */
	private Integer mBestCustomerBearer = null;

	/**
	 * Constructor
	 * Forbid the usage of this constructor
	 */
	@Deprecated
	public EQBootKpi(){}
	
	/**
	 * Constructor 
	 * @param event
	 */
	public EQBootKpi(EQBootFlag event) {
		// Boot KPIs are always created for the BOOT service in SSM mode with bearer and Wi-Fi
		// aggregation.
		super(EQService.BOOT, EQServiceMode.SSM, EQPriorirtyAggregate.BEARER_AND_WIFI);
		// A null flag is only logged. The event stays UNKNOWN, so getFormattedKpi() can still read
		// its code.
		if (event == null) {
			EQLogger.d("V3D-EQ-BOOT", "Parameter can't be null (BootFlag)");
		}else {		
			mEvent = event;
		}
	}

	/**
	 * Getter for best bearer chosen by customer
	 * @return
	 */
	public Integer getBestCustomerBearer() {
		return mBestCustomerBearer;
	}

	/**
	 * Setter for best bearer choosen by customer
	 * @param bestCustomerBearer
	 */
	public void setBestCustomerBearer(Integer bestCustomerBearer) {
		mBestCustomerBearer = bestCustomerBearer;
	}

	@Override
	public long getDuration() {		
		// A boot is a single event, so no duration is reported.
		return 0;
	}

	/**
	 * @return the device kpi part
	 */
	public EQDeviceKpiPart getDeviceKpiPart() {
		return mDeviceKpiPart;
	}
	

	/**
	 * @return the event
	 */
	public EQBootFlag getEvent() {
		return mEvent;
	}

	
	@Override
	public String getFormattedKpi() {
		
		// The segment is the boot flag code followed by the device part, separated by ';'.
		StringBuilder sb = new StringBuilder();
		sb.append(mEvent.getCode());
		sb.append(";").append(getDeviceKpiPart().formatKpi());

		return sb.toString();
	}

	@Override
	public int getId() {
		return mId;
	}
}
