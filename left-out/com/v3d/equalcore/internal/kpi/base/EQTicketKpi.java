package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.part.EQMemoryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTicketKpiPart;

/**
 * Ticket KPI Definition
 *
 */
@DatabaseTable(tableName="ticket_kpi")
public class EQTicketKpi extends EQKpiBase
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * !!! DO NOT CHANGE THOSE ATTRIBUTES, SQLITE DATABASE IS LINKED TO THEIR NAME
	 */	
	@DatabaseField(columnName = "ticket_id", generatedId = true) 
    private int mId;
	
	/**
	 * foreignAutoCreate inserts the part row when this KPI is created. The column is non-null, so
	 * the field starts with a fresh part rather than null. Deleting the referenced part row
	 * deletes this KPI row.
	 */
	@DatabaseField(columnName="ticket_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references ticket_kpipart (ticket_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private EQTicketKpiPart mTicketKpiPart = new EQTicketKpiPart();
	
	@DatabaseField(columnName="memory_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references memory_kpipart (memory_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private EQMemoryKpiPart mMemoryKpiPart = new EQMemoryKpiPart();
	
	/**
	 * No-argument constructor used by ORMLite to build instances from rows.
	 */
	public EQTicketKpi()
	{
		super();
	}
	
	/**
	 * base constructor
	 * 
	 * @param pMode the service mode
	 * @param pTicketPrefix the prefix of the ticket id
	 */
	public EQTicketKpi(EQServiceMode pMode, String pTicketPrefix)
	{
		super(EQService.TICKET, pMode);
		// One clock reading feeds both the id and the issue timestamp, so the two always agree. At
		// 12345678 ms the id is the prefix followed by "12345".
		long lEndTime = System.currentTimeMillis();
		// ticket id is the prefix followed by the issue time in seconds
		mTicketKpiPart.setTicketId(pTicketPrefix + (lEndTime/1000));
		mTicketKpiPart.setIssueTimestamp(lEndTime);
		mTicketKpiPart.setTicketStatus(1);
	}

	/**
	 * @return the ticket KPI part
	 */
	public EQTicketKpiPart getTicketKpiPart() 
	{
		return mTicketKpiPart;
	}
	
	/**
	 * @return the memory KPI part
	 */
	public EQMemoryKpiPart getMemoryKpiPart() 
	{
		return mMemoryKpiPart;
	}

	@Override
	public String getFormattedKpi() 
	{
		final String lFormattedKpi;

		lFormattedKpi = getTicketKpiPart().formatKpi() + ";"+mMemoryKpiPart+";"+getTicketKpiPart().getAddress();
		return lFormattedKpi;
	}
	
	@Override
	public long getDuration() 
	{
		long mDuration = 0l;
		return mDuration;
	}

	@Override
	public int getId() 
	{
		return mId;
	}
}
