package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;

/**
 * All information about application traffic information
 * To get this information you need to active SLM mode and inquiry by {@link EQService#APPLICATIONS_STATISTICS}.
 *
 */
@DatabaseTable(tableName = "appstats_kpi")
public class EQApplicationStatisticsKpi extends EQKpiBase {

	/**
	 * UID serialisation
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * SQL ID
	 */
	@DatabaseField(columnName = "applicationvolume_id", generatedId = true)
	private int mId;

	/**
	 * Application statistics KPI part
	 */
	@DatabaseField(columnName = "applicationstatistics_kpipart", canBeNull = false, foreign = true,
			foreignAutoCreate = true, foreignAutoRefresh = true,
			columnDefinition = "integer references applicationstatistics_kpipart (applicationstatistics_kpipart_id) on delete cascade")
	private final EQApplicationStatisticsKpiPart mApplicationVolumeKpiPart = new EQApplicationStatisticsKpiPart();
	
	/**
	 * Network on which the stat was gathered
	 */
	private EQNetworkGeneration mNetworkGeneration;

	/**
	 * Constructor
	 */
	public EQApplicationStatisticsKpi() {
		// Always the APPLICATIONS_STATISTICS service in SLM mode. This KPI extends EQKpiBase, so
		// it has no network part and no full common-field formatting.
		super(EQService.APPLICATIONS_STATISTICS, EQServiceMode.SLM);
	}


	/**
	 * @return Application volume KPI part
	 */
	public EQApplicationStatisticsKpiPart getApplicationStatisticsKpiPart() {
		// Returns the live part rather than a copy. The field is final and set at construction, so
		// it is never null.
		return mApplicationVolumeKpiPart;
	}

	@Override
	public long getDuration() {
		// A null duration on the part is reported as 0.
		return mApplicationVolumeKpiPart.getDurationMillis() != null ? mApplicationVolumeKpiPart.getDurationMillis() : 0;
	}

	@Override
	public String getFormattedKpi() {
		return getApplicationStatisticsKpiPart().formatKpi();
	}

	@Override
	public String toString(){
		// Appends package and application name in brackets after the base description, for example
		// "...[pkg, App]".
		return super.toString()+"["+mApplicationVolumeKpiPart.getPackageName()+", "+mApplicationVolumeKpiPart.getApplicationName()+"]";
	}

	@Override
	public int getId() {
		return mId;
	}
}
