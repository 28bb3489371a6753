/*
 * Records one application's usage for a session and exposes it through EQApplicationData. Every
 * getter reads from an EQApplicationKpiPart that is stored as a cascaded foreign row. The
 * inherited formatKpi ends with that part's own formatted text.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQApplicationData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQApplicationKpiPart;

/**
 * All information about data consumption of a specific application during a session
 * To get this information you need to active SLM mode and inquiry by {@link EQService#APPLICATION}.
 * 
 */
@DatabaseTable(tableName = "application_kpi")
public class EQApplicationKpi extends EQKpiBaseFull implements EQApplicationData {

	//VARIABLE
	/**
	 * UID serialisation
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * SQL ID
	 */
	@DatabaseField(columnName = "application_id", generatedId = true)
	private int mId;

	/**
	 * Application information
	 */
	@DatabaseField(columnName = "application_kpipart", canBeNull = false, foreign = true, 
			foreignAutoCreate = true, foreignAutoRefresh = true,
			columnDefinition = "integer references application_kpipart (application_part_id) on delete cascade")	
	private EQApplicationKpiPart mApplicationKpiPart = new EQApplicationKpiPart();
	
	/**
	 * Constructor
	 */
	public EQApplicationKpi(EQServiceMode mode) {
		// The service, the SLM mode and bearer-and-WiFi aggregation are fixed here for every
		// instance built through this constructor.
		super(EQService.APPLICATION, EQServiceMode.SLM, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	@Override
	public long getDuration() {
		// There is no session duration; it is always reported as 0.
		return 0;
	}

	@Override
	public String getAppName() {
		return getApplicationKpiPart().getAppName();
	}

	@Override
	public long getBgTime() {
		// These time getters go through getApplicationKpiPart, so the part is never null. Each
		// boxed number is read with intValue and then widened to long.
		return getApplicationKpiPart().getRunTime().intValue();
	}

	@Override
	public long getDownloadTime() {
		return getApplicationKpiPart().getActivityTimeDo().intValue();
	}
	
	@Override
	public long getUploadTime() {
		return getApplicationKpiPart().getActivityTimeUp().intValue();
	}

	@Override
	public long getFgTime() {
		return getApplicationKpiPart().getFgTime().intValue();
	}

	@Override
	public String getAppPackage() {
		return getApplicationKpiPart().getAppPackage();
	}

	@Override
	public long getVolumeDo() {
		return getApplicationKpiPart().getVolDo();
	}

	@Override
	public long getVolumeUp() {
		return getApplicationKpiPart().getVolUp();
	}

	@Override
	public String getAppVersion() {
		return getApplicationKpiPart().getAppVersion();
	}

	@Override
	public boolean isForeground() {
		return getApplicationKpiPart().isForeground();
	}

	/**
	 * @return the applicationKpiPart
	 */
	public EQApplicationKpiPart getApplicationKpiPart() {
		// Recreates the part when the field is null, so the getters and getFormattedKpi always get
		// a part to read from.
		if(mApplicationKpiPart == null){
			mApplicationKpiPart = new EQApplicationKpiPart();
		}
		return mApplicationKpiPart;
	}

	@Override
	public String getFormattedKpi() {
		// Supplies the tail of the record built by EQKpiBaseFull.formatKpi.
		return this.getApplicationKpiPart().formatKpi();
	}

	@Override
	public int getId() {
		// ORMLite assigns this id when the row is created, so it stays 0 until the KPI is saved.
		return mId;
	}
	
	
	/**
	 * Constructor
	 * Forbid the usage of this constructor
	 */
	@Deprecated
	public EQApplicationKpi(){}
}
