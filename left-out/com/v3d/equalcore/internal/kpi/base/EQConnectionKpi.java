package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQConnectionData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQConnectionKpiPart;

/**
 * All information about IP connection using the user main (internet)  APN.
 * To get this information, you need to active SLM or SSM mode and inquiry by {@link EQService#CONNECTION}.
 *
 */
@DatabaseTable(tableName = "connection_kpi")
public class EQConnectionKpi extends EQKpiBaseFull implements EQConnectionData {

	//VARIABLE
	/**
	 * UID serialisation
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * SQL ID
	 */
	@DatabaseField(columnName = "connection_id", generatedId = true)
	private int mId;

	/**
	 * Connection KPI part
	 */
	@DatabaseField(columnName = "connection_kpipart", canBeNull = false, foreign = true, 
	foreignAutoCreate = true, foreignAutoRefresh = true,
	columnDefinition = "integer references connection_kpipart (connection_part_id) on delete cascade")	
	public EQConnectionKpiPart mConnectionKpiPart = new EQConnectionKpiPart();

	/**
	 * Constructor
	 * Forbid the usage of this constructor
	 */
	@Deprecated
	public EQConnectionKpi(){}
	
	/**
	 * Constructor
	 */
	public EQConnectionKpi(EQServiceMode mode) {
		// Always the CONNECTION service, with bearer and Wi-Fi aggregation. The caller only
		// chooses the mode.
		super(EQService.CONNECTION, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	@Override
	public long getVolumeUp() {
		return mConnectionKpiPart.getVolumeUploaded();
	}
	
	@Override
	public long getVolumeDo() {
		return mConnectionKpiPart.getVolumeDownloaded();
	}
	
	@Override
	public long getSessionTime() {
		// intValue() narrows the session time to int before it is returned as long.
		return mConnectionKpiPart.getSessionTime().intValue();
	}
	
	@Override
	public String getApn() {
		return mConnectionKpiPart.getApn();
	}

	@Override
	public long getDuration() {
		// The KPI duration is the connection session time, so it matches getSessionTime().
		return getConnectionKpiPart().getSessionTime().intValue();
	}

	/**
	 * @return the mConnectionKpiPart
	 */
	public EQConnectionKpiPart getConnectionKpiPart() {
		return mConnectionKpiPart;
	}

	@Override
	public String getFormattedKpi() {
		// The connection part's format is appended as the service-specific segment after the
		// common fields.
		return getConnectionKpiPart().formatKpi();
	}

	@Override
	public int getId() {
		return mId;
	}

	@Override
	public long getContextTime() {
		// The PDP context activation time is narrowed to int through intValue().
		return mConnectionKpiPart.getPDPContextActivationTime().intValue();
	}

	@Override
	public int getTerminationCode() {
		// The termination code is the part's end ID.
		return mConnectionKpiPart.getEndId();
	}
}
