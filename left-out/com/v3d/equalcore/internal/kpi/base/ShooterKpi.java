package com.v3d.equalcore.internal.kpi.base;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;
import com.v3d.equalcore.external.manager.result.data.full.EQShooterData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.naming.ShooterDataBaseNaming;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.scenario.step.shooter.constants.ShooterTestConstants;

import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * This KPI is the base root for Shooter Test storage
 *
 */
@DatabaseTable(tableName = "shooter_kpi")
public class ShooterKpi extends EQKpiBaseFull implements EQShooterData,
        ShooterDataBaseNaming, ShooterTestConstants {

    /**
     * Serial version identifier
     */
    private static final long serialVersionUID = 1L;

    /**
     * KPI id in database
     */
    @DatabaseField(generatedId = true, columnName = "shooter_id")
    private int mId;

    /**
     * Main shooter db part
     */
    @DatabaseField(canBeNull = false,
            foreign = true,
            columnName = "shooter_kpipart",
            foreignAutoCreate = true,
            foreignAutoRefresh = true,
            columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade")
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

    /**
     * Ip address part
     */
    @DatabaseField(canBeNull = false,
            foreign = true,
            columnName = "shooter_ip_address_kpipart",
            foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    /**
     * Wifi Access point part begin and end
     */
    @DatabaseField(canBeNull = false,
            foreign = true,
            columnName = "shooter_wifi_ap_kpipart",
            foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();

    /**
     * Second access point snapshot, taken at the end of the test. It needs its own column because
     * begin and end use the same part type. Both are created with the KPI row and reloaded with
     * it.
     */
    @DatabaseField(canBeNull = false,
            foreign = true,
            columnName = "shooter_wifi_ap_kpipart_end",
            foreignAutoCreate = true,
            foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();

    /**
     * Default constructor (only for ORMLite)
     */
    @Deprecated
    public ShooterKpi()
    {
    }

    /**
     * Constructor
     *
     * @param serviceMode
     *          Test service mode
     */
    public ShooterKpi(EQServiceMode serviceMode)
    {
        // Tags the record as a SHOOTER service and aggregates it with priority BEARER_AND_WIFI.
        // The default constructor leaves these unset.
        super(EQService.SHOOTER, serviceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * Returns the activity time of an EQService.
     * @return activity time, 0 if unknown
     */
    @Override
    public long getActivityTimeA()
    {
        // A missing elapsed time reports 0 instead of throwing.
        return getShooterKpiPart().getTimeElapsed() != null ? getShooterKpiPart().getTimeElapsed().longValue() : 0;
    }

    /**
     * Gives the average Jitter provided by the shooter test.
     * @return average Jitter
     */
    @Override
    public Integer getAverageJitter()
    {
        return getShooterKpiPart().getProtoJitterAverage();
    }

    /**
     * Gives the average throughput.
     * @return average throughput, 0 if unknown
     */
    @Override
    public double getAvgThroughput()
    {
        // intValue drops any fractional part before widening back to double, so 12.7 comes back as
        // 12.0. A missing value gives 0.
        return getShooterKpiPart().getProtoThroughput() != null ? getShooterKpiPart().getProtoThroughput().intValue() : 0;
    }

    /**
     * Gives the direction that was downloaded or uploaded
     * @return direction code, 0 if unknown
     */
    @Override
    public int getDirection()
    {
        Integer direction = getShooterKpiPart().getDirection();
        // Null is mapped to 0 so that unboxing to int cannot throw.
        return direction != null ? direction : 0;
    }

    /**
     * Gives the duration of the Shooter KPI activity.
     * @return duration
     */
    @Override
    public long getDuration()
    {
        // There is no null check, unlike getActivityTimeA. A null elapsed time is unboxed and
        // throws NullPointerException.
        return getShooterKpiPart().getTimeElapsed();
    }

    /**
     * @return the full formatted KPI
     */
    @Override
    public String getFormattedKpi()
    {
        // Fields are joined as shooter;ip;begin-wifi end-wifi. The two access point parts are
        // concatenated with no separator between them.
        return getShooterKpiPart().formatKpi() + ";" + getIpAddressKpiPart().formatKpi() + ";" + getWifiAccessPointKpiPart().toString() + getWifiAccessPointKpiPartEnd().toString();
    }

    /**
     * @return the KPI ID
     */
    @Override
    public int getId()
    {
        return mId;
    }

    /**
     * @return ip address part
     */
    public EQIpAddressKpiPart getIpAddressKpiPart()
    {
        return mIpAddressKpiPart;
    }

    /**
     * Gives the ninetieth throughput percentile value.
     * @return ninetieth percentile value of data transmission.
     */
    @Override
    public double getMaxThroughput()
    {
        // This is the 90th percentile, not the true peak, truncated like the average. It is 0 when
        // unknown.
        return getShooterKpiPart().getProtoPercentile90Throughput() != null ? getShooterKpiPart().getProtoPercentile90Throughput().intValue() : 0;
    }

    /**
     * Gives the tenth throughput percentile value.
     * @return tenth percentile value of data transmission.
     */
    @Override
    public double getMinThroughput()
    {
        // This is the 10th percentile, not the true minimum, truncated to an int. It is 0 when
        // unknown.
        return getShooterKpiPart().getProtoPercentile10Throughput() != null ? getShooterKpiPart().getProtoPercentile10Throughput().intValue() : 0;
    }

    /**
     * Gives the Mscore module value.
     * @return MScore module value
     */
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

    /**
     * Gives the percentage of lost/retransmitted packet provided by the shooter test.
     * @return  percentage of lost packet
     */
    @Override
    public Double getPacketLoss()
    {
        // Packet loss is taken from the retransmission percentage.
        return getShooterKpiPart().getProtoRetransmittedPercent();
    }

    /**
     * Gives the minimum Round-Trip Time (RTT).
     * @return minimum RTT
     */
    @Override
    public Integer getRTTMinimum()
    {
        return getShooterKpiPart().getProtoRttMinimum();
    }

    /**
     * Builds the URL of the test results charts.
     * @return results URL, null if the shooter URL is invalid
     */
    @Override
    public String getResultsUrl()
    {
        URL url = getUrl();
        // Without a parsable shooter URL there is no host to point at, so the result is null.
        if(url == null) {
            return null;
        }
        String sid = getShooterKpiPart().getSid();
        String protoTypeTest = getShooterKpiPart().getProtoTypeTest();

        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme(url.getProtocol()).encodedAuthority(url.getHost() + ":"+ url.getPort()).path("get");
        urlBuilder.appendQueryParameter("file", "charts");
        urlBuilder.appendQueryParameter("test", protoTypeTest);
        urlBuilder.appendQueryParameter("sid", sid);

        return urlBuilder.toString();
    }

    /**
     * Gives the first part of the root cause analysis
     * @return first root cause
     */
    @Override
    public String getRootCauseAnalysis1()
    {
        return getShooterKpiPart().getProtoRcaCause1();
    }

    /**
     * Gives the second part of the root cause analysis
     * @return second root cause
     */
    @Override
    public String getRootCauseAnalysis2()
    {
        return getShooterKpiPart().getProtoRcaCause2();
    }

    /**
     * @return duration of the session
     */
    @Override
    public long getSessionTime()
    {
        return getShooterKpiPart().getTimeElapsed();
    }

    /**
     * @return the shooter db part (focus)
     */
    public ShooterKpiPart getShooterKpiPart()
    {
        return mShooterKpiPart;
    }

    /**
     * @return total amount of data
     */
    @Override
    public long getSize()
    {
        return getShooterKpiPart().getSize();
    }

    /**
     * Gives the termination code of the test execution.
     * @return termination code, 5 if unknown
     */
    @Override
    public int getTerminationCode()
    {
        Integer endId = getShooterKpiPart().getEndId();
        // A missing end id reports 5.
        return endId != null ? endId : 5;
    }

    /**
     * Gives the total test time.
     * @return total test time, 0 if unknown
     */
    @Override
    public int getTimeElapsed()
    {
        // This reads the proto elapsed time, not the time elapsed behind getDuration, and
        // truncates it to an int.
        return mShooterKpiPart.getProtoTimeElapsed() != null ? mShooterKpiPart.getProtoTimeElapsed().intValue() : 0;
    }

    /**
     * Give the test type of the test execution.
     * @return the test type:
     * <ul>
     *     <li>1: Shooter test (default)</li>
     *     <li>2: Flash test</li>
     *     <li>3: Packet loss test</li>
     *     <li>4: Score test</li>
     * </ul>
     */
    @Override
    public int getTypeTest()
    {
        int testType = 1;
        String protoTypeTest = getShooterKpiPart().getProtoTypeTest();
        if (protoTypeTest != null) {
            // Order matters because contains() matches substrings. "flashtest_score" yields 2, and
            // "shooter_score" stops at the shooter branch and stays 1.
            if(protoTypeTest.contains("flashtest")) {
                testType = 2;
            } else if(protoTypeTest.contains("packetloss")) {
                testType = 3;
            } else if(protoTypeTest.contains("shooter")) {
                // This branch keeps the default 1 but prevents a later "score" match.
                testType = 1;
            } else if(protoTypeTest.contains("score")) {
                testType = 4;
            }
        }
        // A null or unrecognized test type falls back to 1.
        return testType;
    }

    /**
     * Gives the shooter URL.
     * @return shooter URL, null if malformed
     */
    @Override
    public URL getUrl()
    {
        try {
            return new URL(getShooterKpiPart().getUrl() + ":" + getShooterKpiPart().getPort());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return volume of data of the test
     */
    @Override
    public long getVolume()
    {
        return getShooterKpiPart().getVolume();
    }

    /**
     * @return wifi access point part
     */
    public WifiAccessPointsKpiPart getWifiAccessPointKpiPart()
    {
        return mWifiAccessPointKpiPart;
    }

    /**
     * @return wifi access point end  part
     */
    public WifiAccessPointsKpiPart getWifiAccessPointKpiPartEnd()
    {
        return mWifiAccessPointKpiPartEnd;
    }

    /**
     * @return wifi access point begin part (focus)
     */
    @Override
    public EQWifiAccessPoints getWifiAccessPointsBegin()
    {
        // This returns the same stored part object through the external interface, not a separate
        // snapshot.
        return mWifiAccessPointKpiPart;
    }

    /**
     * @return wifi access point end part (focus)
     */
    @Override
    public EQWifiAccessPoints getWifiAccessPointsEnd()
    {
        return mWifiAccessPointKpiPartEnd;
    }

    /**
     * Set the shooter db part with a new one
     * @param shooterKpiPart
     */
    public void setShooterKpiPart(ShooterKpiPart shooterKpiPart)
    {
        // The part must not be null. Its column is declared canBeNull = false, and every getter
        // above dereferences it.
        mShooterKpiPart = shooterKpiPart;
    }
}
