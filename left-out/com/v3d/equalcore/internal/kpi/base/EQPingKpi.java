/*
 * Stores one ping test as a ping_kpi row whose values sit in a referenced ping_kpipart row.
 * Latency, termination code, URL and formatted text all come from that part, and duration is
 * always 0.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQLatencyData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQPingKpiPart;

import java.net.MalformedURLException;
import java.net.URL;

@DatabaseTable(tableName = "ping_kpi")
public class EQPingKpi extends EQKpiBaseFull implements EQLatencyData{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Internal identifier used in db
	 */
	@DatabaseField(columnName = "ping_id", generatedId = true)
	private int mId;

	/**
	 * Main ping specific part
	 */
	@DatabaseField(columnName = "ping_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references ping_kpipart (ping_part_id) on delete cascade", canBeNull = false)
	public EQPingKpiPart mPingKpiPart;
	
	/**
	 * Constructor
	 */
	public EQPingKpi(EQServiceMode pServiceMode){
		super(EQService.PING, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
		
		// The part starts empty, and because of foreignAutoCreate, ORMLite inserts it when this
		// KPI row is created.
		mPingKpiPart = new EQPingKpiPart();
	}
	
	/**
	 * used by ORM !!
	 */
	@Deprecated
	public EQPingKpi() {
		// This is the ORMLite constructor; foreignAutoRefresh replaces the placeholder with the
		// stored part.
		mPingKpiPart = new EQPingKpiPart();
	}
	
	@Override
	public int getTerminationCode() {
		// Reads the public field directly; getPingKpiPart returns the same object.
		return mPingKpiPart.getEndId();
	}

	@Override
	public URL getUrl() {
		try {
			// A string that is not a valid URL gives null instead of an exception.
			return new URL(mPingKpiPart.getUrl());
		} catch (MalformedURLException e) {
		}
		return null;
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public String getFormattedKpi() {
		return getPingKpiPart().formatKpi();
	}

	@Override
	public long getLatency() {
		// Latency is the ping time recorded in the part.
		return getPingKpiPart().getPingTime();
	}
	
	/**
	 * Retreive the Ping specific part
	 * @return Ping kpi part
	 */
	public EQPingKpiPart getPingKpiPart(){
		return mPingKpiPart;
	}

	@Override
	public int getId() {
		return mId;
	}
	
}
