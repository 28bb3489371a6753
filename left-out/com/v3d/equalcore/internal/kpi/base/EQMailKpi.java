/*
 * Stores one mail test as a mail_kpi row whose measured values live in a referenced mail_kpipart
 * row. Duration, the formatted text and each EQMailData getter read straight from that part, which
 * each constructor creates empty.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQMailData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQMailKpiPart;

@DatabaseTable(tableName = "mail_kpi")
public class EQMailKpi extends EQKpiBaseFull implements EQMailData{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifier used in the database
	 */
	@DatabaseField(columnName = "mail_id", generatedId = true)
	private int mId;

	/**
	 * Main MAIL specific part
	 */
	@DatabaseField(columnName = "mail_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references mail_kpipart (mail_part_id) on delete cascade", canBeNull = false)
	private EQMailKpiPart mMailKpiPart;
	
	/**
	 * Constructor
	 */
	public EQMailKpi(EQServiceMode pServiceMode){
		super(EQService.MAIL, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
		
		mMailKpiPart = new EQMailKpiPart();
	}
	
	/**
	 * used by ORM !!
	 */
	@Deprecated
	public EQMailKpi() {
		mMailKpiPart = new EQMailKpiPart();
	}


	@Override
	public long getDuration() {
		// Duration is the part's session time, not its data transfer time.
		return getMailKpiPart().getSessionTime();
	}

	@Override
	public String getFormattedKpi() {
		return getMailKpiPart().formatKpi();
	}
	
	/**
	 * Get the MAIL specific part
	 * @return Mail kpi part
	 */
	public EQMailKpiPart getMailKpiPart(){
		return mMailKpiPart;
	}

	@Override
	public int getId() {
		return mId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getLoginAccessTime() {
		// The stored login access time is taken through intValue and then widened to long.
		return getMailKpiPart().getLoginAccessTime().intValue();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMailDirection() {
		return getMailKpiPart().getDirection();
	}

	@Override
	public String getProtocol() {
		// The protocol is stored as an object and reported as its toString text.
		return getMailKpiPart().getProtocol().toString();
	}

	@Override
	public String getServerUrl() {
		return getMailKpiPart().getServer();
	}

	@Override
	public int getSize() {
		return getMailKpiPart().getSize();
	}

	@Override
	public int getTerminationCode() {
		return getMailKpiPart().getEndId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getTransferTime() {
		// Transfer time is the data transfer time, which is separate from the session time used as
		// duration.
		return getMailKpiPart().getDataTransferTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTransfertSize() {
		// Transfer size is the transferred volume, while getSize reports the part's separate size
		// field.
		return getMailKpiPart().getVolume();
	}
	
}
