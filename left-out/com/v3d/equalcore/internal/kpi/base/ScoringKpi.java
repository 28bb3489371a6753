/*
 * Stores one scoring test result as an ORMLite row of scoring_kpi. It answers the EQScoringData
 * getters from the shooter part it owns, alongside an IP address part and Wi-Fi access point
 * snapshots taken at the start and at the end. Most getters turn nullable boxed values from the
 * shooter part into primitive defaults, while the others pass boxed values through and may return
 * null. getResultsUrl builds on getUrl, which joins the part's URL and port, so when that string
 * cannot be parsed no results link is produced.
 */
package com.v3d.equalcore.internal.kpi.base;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;
import com.v3d.equalcore.external.manager.result.data.full.EQScoringData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.naming.ScoringDataBaseNaming;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.scenario.step.shooter.constants.ShooterTestConstants;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shooter KPI Definition
 *
 */
@DatabaseTable(tableName="scoring_kpi")
public class ScoringKpi extends EQKpiBaseFull implements EQScoringData, ScoringDataBaseNaming, ShooterTestConstants
{
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "scoring_id", generatedId = true) 
	private int mId;

	/**
	 * Foreign key to the shooter part row. The part is inserted with this KPI, refreshed on reads,
	 * and its deletion cascades to this row.
	 */
	@DatabaseField(columnName="scoring_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references shooter_kpipart (shooter_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

	/**
	 * This column and the two Wi-Fi columns declare no column definition, so no cascade clause is
	 * set here, although ORMLite still auto-creates and refreshes the parts.
	 */
	@DatabaseField(columnName="scoring_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

	@DatabaseField(columnName="scoring_wifi_ap_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();

	/**
	 * The end snapshot is a separate part object from the start snapshot, so the two can hold
	 * different access point lists.
	 */
	@DatabaseField(columnName="scoring_wifi_ap_kpipart_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, canBeNull = false)
	private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();

	@Deprecated
	public ScoringKpi()
	{
		super();
	}

	public ScoringKpi(EQServiceMode pMode)
	{
		// Tags the result as SCORING with BEARER_AND_WIFI as its aggregation priority.
		super(EQService.SCORING, pMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
	}

	@Override
	public long getActivityTimeA()
	{
		Long lTempResult = getShooterKpiPart().getTimeElapsed();
		// A null elapsed time is reported as 0.
		return (lTempResult != null ? lTempResult.longValue() : 0);
	}

	@Override
	public Integer getAverageJitter()
	{
		return getShooterKpiPart().getProtoJitterAverage();
	}

	@Override
	public double getAvgThroughput()
	{
		Integer lTempResult = getShooterKpiPart().getProtoThroughput();
		// The Integer throughput is widened to a double, so 1500 becomes 1500.0. A null value
		// gives 0.
		return (lTempResult != null ? getShooterKpiPart().getProtoThroughput().intValue() : 0);
	}

	@Override
	public int getDirection()
	{
		Integer lTempResult = getShooterKpiPart().getDirection();
		return (lTempResult != null ? lTempResult : 0);
	}

	@Override
	public long getDuration()
	{
		// Unlike getActivityTimeA, this unboxes the elapsed time without a null check, so the part
		// must have it set.
		return getShooterKpiPart().getTimeElapsed();
	}

	@Override
	public  String getFormattedKpi()
	{
		final String lFormattedKpi;
		// Shooter part, a semicolon, then the IP part. The start and end Wi-Fi parts' toString
		// outputs are appended after it with no separator between them.
		lFormattedKpi = getShooterKpiPart().formatKpi()+";"+getIpAddressKpiPart().formatKpi()+getWifiAccessPointKpiPart().toString()+getWifiAccessPointKpiPartEnd().toString();
		return lFormattedKpi;
	}

	@Override
	public int getId() 
	{
		return mId;
	}
	
	/**
	 * @return the IP address KPI part
	 */
	public EQIpAddressKpiPart getIpAddressKpiPart() 
	{
		return mIpAddressKpiPart;
	}

	@Override
	public double getMaxThroughput()
	{
		Integer lTempResult = getShooterKpiPart().getProtoPercentile90Throughput();
		// The maximum is reported as the 90th percentile throughput, and the minimum below uses
		// the 10th percentile.
		return (lTempResult != null ? getShooterKpiPart().getProtoPercentile90Throughput().intValue() : 0);
	}

	@Override
	public Float getMeanOpinionScore()
	{
		return getShooterKpiPart().getMeanOpinionScore();
	}

	@Override
	public double getMinThroughput()
	{
		Integer lTempResult = getShooterKpiPart().getProtoPercentile10Throughput();
		return (lTempResult != null ? getShooterKpiPart().getProtoPercentile10Throughput().intValue() : 0);
	}

	@Override
	public Integer getMscoreModule()
	{
		return getShooterKpiPart().getProtoMscoreModule();
	}

	@Override
	public int getNbSocketsActive()
	{
		return getShooterKpiPart().getNumberSocketsActive();
	}

	@Override
	public int getNbSocketsConfig()
	{
		return getShooterKpiPart().getNumberSocketsConfiguration();
	}

	@Override
	public Double getPacketLoss()
	{
		// Packet loss is the retransmitted percentage and may be null.
		return getShooterKpiPart().getProtoRetransmittedPercent();
	}

	@Override
	public Integer getRTTMinimum()
	{
		return getShooterKpiPart().getProtoRttMinimum();
	}

	@Override
	public String getResultsUrl() 
	{
		// No link can be built without a parsable server URL.
		URL lUrl = getUrl();
		if(lUrl == null)
		{
			return null;
		}

		String lSid = getShooterKpiPart().getSid();
		String lTest = getShooterKpiPart().getProtoTypeTest();

		Uri.Builder lUriBuilder = new Uri.Builder();
		lUriBuilder.scheme(lUrl.getProtocol()).encodedAuthority(lUrl.getHost() + ":" + lUrl.getPort()).path("get");
		lUriBuilder.appendQueryParameter("file", "charts");
		lUriBuilder.appendQueryParameter("test", lTest);
		lUriBuilder.appendQueryParameter("sid", lSid);

		return lUriBuilder.toString();
	}

	@Override
	public String getRootCauseAnalysis1()
	{
		return getShooterKpiPart().getProtoRcaCause1();
	}

	@Override
	public String getRootCauseAnalysis2()
	{
		return getShooterKpiPart().getProtoRcaCause2();
	}

	@Override
	public long getSessionTime()
	{
		return getShooterKpiPart().getTimeElapsed();
	}

	/**
	 * @return the Shooter KPI part
	 */
	public ShooterKpiPart getShooterKpiPart() 
	{
		return mShooterKpiPart;
	}

	@Override
	public long getSize()
	{
		return getShooterKpiPart().getSize();
	}

	@Override
	public int getTerminationCode() 
	{
		Integer lTempResult = getShooterKpiPart().getEndId();
		// A missing end id is reported as 5, unlike the 0 defaults used elsewhere in this class.
		return (lTempResult != null ? lTempResult : 5);
	}

	@Override
	public int getTimeElapsed()
	{
		// Reads the proto time elapsed, which is a different field from the time elapsed used for
		// duration and session time.
		Integer lProtoTimeElapsed = mShooterKpiPart.getProtoTimeElapsed();
		return (lProtoTimeElapsed != null ? lProtoTimeElapsed : 0);
	}

	@Override
	public int getTypeTest()
	{
		// Always 4, whatever test type the shooter part records.
		return 4;
	}

	@Override
	public URL getUrl()
	{
		URL lUrl = null;
		try 
		{
			lUrl = new URL(getShooterKpiPart().getUrl() + ":" + getShooterKpiPart().getPort());
		} 
		catch (MalformedURLException pException) 
		{
			lUrl = null;
		}
		return lUrl;
	}

	@Override
	public long getVolume()
	{
		return getShooterKpiPart().getVolume();
	}
	
	/**
	 * @return the start WIFI AP
	 */
	public WifiAccessPointsKpiPart getWifiAccessPointKpiPart()
	{
		return mWifiAccessPointKpiPart;
	}
	
	/**
	 * @return the end WIFI AP
	 */
	public WifiAccessPointsKpiPart getWifiAccessPointKpiPartEnd()
	{
		return mWifiAccessPointKpiPartEnd;
	}

	/**
	 * Replaces the shooter part. It must not be null, because the getters dereference it directly.
	 */
	public void setShooterKpiPart(ShooterKpiPart pShooterKpiPart) 
	{
		mShooterKpiPart = pShooterKpiPart;
	}

	@Override
	public EQWifiAccessPoints getWifiAccessPointsBegin() 
	{
		// Exposes the same object that getWifiAccessPointKpiPart returns, typed as the public
		// interface.
		return mWifiAccessPointKpiPart;
	}

	@Override
	public EQWifiAccessPoints getWifiAccessPointsEnd()
	{
		return mWifiAccessPointKpiPartEnd;
	}
}
