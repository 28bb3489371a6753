package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;

import java.net.URL;

/**
 * @brief This class hold all the results of a scoring module. Depending on the module used, some fields may be null
 */
public interface EQScoringData extends EQCommonData {

    /**
     * Unknown termination code value
     * Set by default.
     */
    public static final int END_ID_UNKNOWN = 0;

    /**
     * Success termination code value
     */
    public static final int END_ID_SUCCESS = 1;

    /**
     * CAF termination code value
     */
    public static final int END_ID_CAF = 2;

    /**
     * Drop termination code value
     */
    public static final int END_ID_DROP = 3;

    /**
     * Cancel termination code value (Stopped by user)
     */
    public static final int END_ID_CANCEL = 5;

    // --------
    // Scoring module types
    // --------

    /**
     * Unknown type
     */
    public static final int SCORING_MODULE_UNKNOWN = 0;

    /**
     * Generic scoring module
     */
    public static final int SCORING_MODULE_CUSTOM = 1;

    /**
     * VoIP scoring module
     */
    public static final int SCORING_MODULE_VOIP = 2;

    /**
     * Network scoring module
     */
    public static final int SCORING_MODULE_NETWORK = 3;

    /**
     * Video Streaming scoring module (live and on-demand)
     */
    public static final int SCORING_MODULE_VIDEO_STREAMING = 4;

    /**
     * TV live scoring module
     */
    public static final int SCORING_MODULE_TV_LIVE = 5;

    /**
     * Web scoring module
     */
    public static final int SCORING_MODULE_WEB = 6;

    // Mos value for the scoring
    static final float RAW_MIN_MOS_VALUE = 1.0f;
    /**
     * Raw MOS spans 1.0 to 4.4, a width of 3.4. getMeanOpinionScore documents a 0 to 5 result,
     * which matches the rescaled bounds below rather than these raw ones.
     */
    static final float RAW_MAX_MOS_VALUE = 4.4f;
    /**
     * The rescaled width of 5 against the raw width of 3.4 gives a ratio of about 1.47 (5 / 3.4).
     */
    static final float RESCALED_MAX_MOS_VALUE = 5f;
    /**
     * The minimum is 0 here but 1 in EQShooterData, whose other MOS bounds are equal. A score
     * rescaled with one set of bounds is therefore not on the same scale as one rescaled with the
     * other, and changing either value shifts every rescaled score built from it.
     */
    static final float RESCALED_MIN_MOS_VALUE = 0.0f;

    // --------
    // Direction
    // --------

    /**
     * Unknown direction
     * Set by default
     */
    public static final int DIRECTION_UNKNOWN = 0;

    /**
     * Direction upload
     */
    public static final int DIRECTION_UPLOAD = 1;

    /**
     * Direction download
     */
    public static final int DIRECTION_DOWNLOAD = 2;

    // --------
    // Type of Test
    // --------

    /**
     * Shooter scoring type
     */
    public static final int SHOOTER_TYPE_SHOOTER = 1;

    /**
     * Flashtest scoring type
     */
    public static final int SHOOTER_TYPE_FLASHTEST = 2;

    /**
     * Packet loss scoring type
     */
    public static final int SHOOTER_TYPE_PACKET_LOSS = 3;

    /**
     * Score scoring type
     */
    public static final int SHOOTER_TYPE_SCORE = 4;

    /**
     * Get the session time (in seconds)
     *
     * @return time (in seconds)
     */
    long getSessionTime();

    /**
     * Get the time (in seconds) between the first packet to the first activity using data
     * synonym of session time without idle time
     *
     * @return time (in seconds)
     */
    long getActivityTimeA();

    /**
     * Get the average throughput (inByte/s for download and outByte/s for upload)
     *
     * @return the average rate in byte/s or 0 if not found
     */
    double getAvgThroughput();

    /**
     * Get the maximum throughput (inByte/s for download and outByte/s for upload)
     *
     * @return the maximum rate in byte/s or 0 if not found
     */
    double getMaxThroughput();

    /**
     * Get the minimum throughput (inByte/s for download and outByte/s for upload)
     *
     * @return the minimum rate in byte/s or 0 if not found
     */
    double getMinThroughput();

    /**
     * Get the volume data (in Byte - sum of volume download and upload)
     *
     * @return volume (in Byte)
     */
    long getVolume();

    /**
     * Get MOS (0 to 5)
     *
     * @return the mos or null
     */
    Float getMeanOpinionScore();

    /**
     * Get the packet loss (in percent)
     *
     * @return packet loss (in percent)
     */
    Double getPacketLoss();

    /**
     * Get the average of the jitter
     *
     * @return the average jitter
     */
    Integer getAverageJitter();

    /**
     * Get the direction (up/down)
     *
     * @return direction
     */
    int getDirection();

    /**
     * Get the termination code
     *
     * @return : termination code (END_ID_SUCCESS, END_ID_CAF, etc)
     */
    int getTerminationCode();

    /**
     * Get the root cause analysis
     *
     * @return the root cause analysis 1
     */
    String getRootCauseAnalysis1();

    /**
     * Get the second root cause analysis
     *
     * @return the root cause analysis 2
     */
    String getRootCauseAnalysis2();

    /**
     * Get the URL of the test used during the scoring
     *
     * @return the url or null if not found
     */
    URL getUrl();

    /**
     * Get the time elapsed in secondes between begin and end
     *
     * @return time (in second)
     */
    int getTimeElapsed();

    /**
     * @return the number of active sockets
     */
    int getNbSocketsActive();

    /**
     * @return the number of configured sockets
     */
    int getNbSocketsConfig();

    /**
     * @return the results web-page url
     */
    String getResultsUrl();

    /**
     * @return Return the size in Bytes
     */
    long getSize();

    /**
     * return the rtt min
     *
     * @return the rttmin
     */
    Integer getRTTMinimum();

    /**
     * @return Wifi access point at the beginning (only for flashtest & shooter<br/>
     * <b>WARNING</b> Null if not found
     */
    EQWifiAccessPoints getWifiAccessPointsBegin();

    /**
     * @return Wifi access point at the end (only for flashtest & shooter<br/>
     * <b>WARNING</b> Null if not found
     */
    EQWifiAccessPoints getWifiAccessPointsEnd();

    /**
     * Get the scoring module
     *
     * @return integer inside EQExternalConstant
     */
    Integer getMscoreModule();

    /**
     * Get the type of test
     *
     * @return integer inside EQExternalConstant
     */
    int getTypeTest();
}
