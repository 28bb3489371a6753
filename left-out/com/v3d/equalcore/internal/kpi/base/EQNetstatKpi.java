package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQNetstatData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQNetstatKpiPart;

/**
 * Each row references one netstat_kpipart row, and on delete cascade removes this row when that
 * part row is deleted.
 */
@DatabaseTable(tableName = "netstat_kpi")
public class EQNetstatKpi extends EQKpiBaseFull implements EQNetstatData{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifier used in the database
	 */
	@DatabaseField(columnName = "netstat_id", generatedId = true)
	private int mId;
	
	/**
	 * Main netstat specific part
	 */
	@DatabaseField(columnName = "netstat_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references netstat_kpipart (netstat_part_id) on delete cascade", canBeNull = false)
	private EQNetstatKpiPart mNetstatKpiPart = new EQNetstatKpiPart();
	
	/**
	 * @deprecated Used by ORM
	 */
	@Deprecated
	public EQNetstatKpi(){
		// The field initializer already gives ORM-built instances a default part.
		super();
	}
	
	/**
	 * To construct a EQKpi Netstat
	 * @param pServiceMode : SLM or SPP
	 * @param pNetstatPart : The current Netstat Kpi part
	 */
	public EQNetstatKpi(EQServiceMode pServiceMode, EQNetstatKpiPart pNetstatPart){
		// Aggregated on bearer only.
		super(EQService.NETSTAT, pServiceMode, EQPriorirtyAggregate.BEARER);
		
		// Replaces the default part with the caller's instance, stored as is. A null here leaves a
		// null part in a column declared canBeNull = false.
		mNetstatKpiPart = pNetstatPart;
	}
	
	/**
	 * Return the data netstat session time
	 * @return Data netstat session time
	 */
	@Override
	public long getDuration() {
		// Duration is the netstat session time.
		return getNetstatKpiPart().getSessionTime();
	}

	/**
	 * @see EQKpiBaseFull#getFormattedKpi()
	 */
	@Override
	public String getFormattedKpi() {
		return getNetstatKpiPart().formatKpi();
	}
	
	@Override
	public int getId()
	{
		return mId;
	}
   
	/**
	 * Return the netstat kpi part
	 * @return Netstat kpi part
	 */
	public EQNetstatKpiPart getNetstatKpiPart(){
		return mNetstatKpiPart;
	}

	@Override
	public long getSessionEnd() {
		// The session end comes from the part's stop time, not from the base class.
		return getNetstatKpiPart().getSessionStop();
	}

}
