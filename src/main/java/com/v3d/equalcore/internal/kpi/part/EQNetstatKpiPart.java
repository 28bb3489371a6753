/*
 * Stores one network session's time and stop values, plus a link to a radio part, as an ORMLite
 * row in table netstat_kpipart. Only the constructor with arguments sets the values, and the
 * fields have no setters. formatKpi and toString write just stop then time, so the radio part is
 * left out.
 */
package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Part giving information about the latest radio
 */
@DatabaseTable(tableName = EQNetstatKpiPart.TABLE_NAME)
public class EQNetstatKpiPart extends KpiPart {

	public static final String FIELD_ID = "netstat_part_id";
	
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "netstat_kpipart";
    
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    @DatabaseField(columnName = "netstat_session_time")
    private int mSessionTime;

    @DatabaseField(columnName = "netstat_session_stop")
    private int mSessionStop;
    
    /**
     * ORMLite inserts the radio part when this row is created, and loads it again when this row is
     * read; the cascade removes this row when its radio_kpipart row is deleted.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "kpibase_radio_cov" , columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
    private EQRadioKpiPart mLastSeeUnderCoverage;

	/**
	 * Empty constructor required for Ormlite
	 */
	@Deprecated
	public EQNetstatKpiPart(){}

	public EQNetstatKpiPart(int sessionTime, int sessionStop, EQRadioKpiPart lastSeeUnderCoverage){
		mSessionTime = sessionTime;
		mSessionStop = sessionStop;
		mLastSeeUnderCoverage = lastSeeUnderCoverage;
	}

	@Override
	public String formatKpi() {
		return toString();
	}

	@Override
	public int getId() {		
		return mId;
	}

	public EQRadioKpiPart getLastSeeUnderCoverage() {
		return mLastSeeUnderCoverage;
	}

	public int getSessionStop() {
		return mSessionStop;
	}

	public int getSessionTime() {
		return mSessionTime;
	}

	@Override
	public String toString() {
		// The stop value is written as a plain number and the time goes through ValueFormatter;
		// stop 3 and time 120 give "3;" followed by the formatted 120.
		StringBuilder strBuilder = new StringBuilder()
		.append(mSessionStop)
		.append(";")
		.append(ValueFormatter.format(Integer.valueOf(mSessionTime)))
		;
		
		return strBuilder.toString();
	}

}
