/*
 * Stores one HTTP transfer test as an http_kpi row linked to two part rows: the HTTP measurements
 * and the IP address data. Each EQHttpData getter reads the HTTP part and converts its values to
 * the interface's types. Unset transfer times become 0, throughputs pass through floatValue, and
 * the URL string is parsed into a URL. The formatted KPI joins the formatted text of both parts.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQHttpData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The IP address column has no on delete cascade clause, unlike the HTTP part column, so only
 * deleting the HTTP part row removes this KPI row through the database.
 */
@DatabaseTable(tableName = "http_kpi")
public class EQHttpKpi extends EQKpiBaseFull implements EQHttpData {

	private static final long serialVersionUID = 1L;
	/**
	 * Id of table
	 */
	@DatabaseField(columnName = "http_id", generatedId = true)
	private int mId;

	/**
	 * Main HTTP specific part
	 */
	@DatabaseField(
	    columnName = "http_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, 
        columnDefinition = "integer references http_kpipart (http_part_id) on delete cascade", canBeNull = false)
	private EQHttpKpiPart mHttpKpiPart;
	/**
	 * Ip address specific part
	 */
    @DatabaseField(
        columnName = "http_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, 
        canBeNull = false)
	private EQIpAddressKpiPart mIpAddressKpiPart;
		
	/**
	 * Constructor
	 */
	public EQHttpKpi(EQServiceMode pServiceMode) {
		super(EQService.HTTP, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
		
		mHttpKpiPart = new EQHttpKpiPart();
		// Both parts start empty, so the getters and foreignAutoCreate find non-null parts before
		// any measurement is written.
		mIpAddressKpiPart = new EQIpAddressKpiPart();
	}
	
	/**
	 * used by ORM !!
	 */
	@Deprecated
	public EQHttpKpi() {
		// This is the ORMLite entry point; foreignAutoRefresh replaces these placeholders with the
		// stored parts.
		mHttpKpiPart = new EQHttpKpiPart();
		mIpAddressKpiPart = new EQIpAddressKpiPart();
	}

	@Override
	public long getDuration() {
		// Duration equals the HTTP part's session time.
		return getSessionTime();
	}

	@Override
	public String getFormattedKpi() {
		// For example, parts that format to "a" and "b" give "a;b".
		return getHttpKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi();
	}
	
	/**
	 * Get the HTTP specific part
	 * @return Http kpi part
	 */
	public EQHttpKpiPart getHttpKpiPart(){
		return mHttpKpiPart;
	}
	
	/**
	 * Get the IP address specific part
	 * @return IP address kpi Part
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart(){
		return mIpAddressKpiPart;
	}

	@Override
	public long getActivityTimeA() {
		EQHttpKpiPart lHttpKpiPart = getHttpKpiPart();
		// A transfer time that was never set (null) is reported as 0 instead of being unboxed.
		if(lHttpKpiPart.getTransferTime()!=null){
			return lHttpKpiPart.getTransferTime();
		}
		else{
			return 0L;			
		}
	}
	
	@Override
	public long getActivityTimeB() {
		EQHttpKpiPart lHttpKpiPart = getHttpKpiPart();
		// Same null-to-0 rule as getActivityTimeA, applied to the second transfer time.
		if(lHttpKpiPart.getTransferTimeB() != null){
			return lHttpKpiPart.getTransferTimeB();
		}
		else{
			return 0L;
		}
	}

	@Override
	public long getAvgLatency() {
		return getHttpKpiPart().getAvgLatency();
	}

	@Override
	public double getAvgThroughput() {
		// floatValue narrows the stored throughput to float before it widens back to double.
		return getHttpKpiPart().getAvgThA().floatValue();
	}

	@Override
	public int getDirection() {
		return getHttpKpiPart().getDirection();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getMaxLatency() {
		return getHttpKpiPart().getMaxLatency();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getMaxThroughput() {
		return getHttpKpiPart().getMaxTh().floatValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getMinLatency() {
		return getHttpKpiPart().getMinLatency();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getMinThroughput() {
		return getHttpKpiPart().getMinTh().floatValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getNbSocketsActive() {
		return getHttpKpiPart().getNbActiveSockets();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getNbSocketsConfig() {
		return getHttpKpiPart().getNbSockets();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getSessionTime() {
		return getHttpKpiPart().getSessionTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getSize() {
		return getHttpKpiPart().getAbstractSize().longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTerminationCode() {
		return getHttpKpiPart().getEndId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return getHttpKpiPart().getType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public URL getUrl() {
		try {
			// If the stored string is not a valid URL, this returns null instead of throwing.
			return new URL(getHttpKpiPart().getUrl());
		} catch (MalformedURLException e) {
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getVolume() {
		return getHttpKpiPart().getVolume();
	}

	@Override
	public int getId() {
		return mId;
	}

	public void setHttpKpiPart(EQHttpKpiPart httpKpi) {
		// Only the HTTP part is replaced; the IP address part stays as it was.
		mHttpKpiPart = httpKpi;
	}
	
}
