package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQCoverageData;
import com.v3d.equalcore.internal.kpi.EQKpiBase;

/**
 * Class corresponding to the COVERAGE KPI part life
 */
@DatabaseTable(tableName = "coverage_kpi")
public class EQCoverageKpi extends EQKpiBase implements EQCoverageData {

	/**
	 * Internal identifier used in db
	 */
	@DatabaseField(columnName = "coverage_id", generatedId = true)
	private int mId;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor using serviceMode.
	 * @param pServiceMode : SLM or Smartphone.
	 */
	public EQCoverageKpi(EQServiceMode pServiceMode){
		// Always tagged as the COVERAGE service; only the service mode comes from the caller.
		super(EQService.COVERAGE, pServiceMode);
	}
	
	/**
	 * To clone an EQCoverageKpi
	 * @param pAppKpi : EQCoverageKpi to clone
	 */
	public EQCoverageKpi(EQCoverageKpi pAppKpi){
		// mId is private to this class and is not assigned here, so the copy starts with id 0.
		super(pAppKpi);
	}

	@Deprecated
	public EQCoverageKpi(){
		super();
	}
	@Override
	public Object clone(){
		// Clones through the copy constructor rather than Object.clone.
		return new EQCoverageKpi(this);
	}
	
	@Override
	public long getDuration() {
		// No duration is recorded for coverage, so this is always 0.
		return 0;
	}

	@Override
	public String getFormattedKpi() {
		return null;
	}

	@Override
	public int getId() {
		return mId;
	}
}
