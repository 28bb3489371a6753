package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.data.common.EQWifiAccessPoints;

import java.net.URL;

/**
 * This declares the same termination, direction and test type codes as EQScoringData, with equal
 * values, so those codes compare directly across the two. Throughputs here are documented in
 * bit/s, while EQScoringData documents byte/s, so the same rate differs by a factor of 8 between
 * them.
 */
public interface EQShooterData extends EQCommonData {

	/**
	 * Unknown termination code value
	 * Set by default.
	 */
	public final static int END_ID_UNKNOWN = 0;

	/**
	 * Success termination code value
	 */
	public final static int END_ID_SUCCESS = 1;

	/**
	 * CAF termination code value
	 */
	public final static int END_ID_CAF = 2;

	/**
	 * Drop termination code value
	 */
	public final static int END_ID_DROP = 3;

	/**
	 * Cancel termination code value (Stopped by user)
	 */
	public final static int END_ID_CANCEL = 5;

	// Mos value for the scoring
	static final float RAW_MIN_MOS_VALUE = 1.0f;
	/**
	 * The raw MOS bounds equal those in EQScoringData (1.0 to 4.4, a width of 3.4).
	 */
	static final float RAW_MAX_MOS_VALUE = 4.4f;
	static final float RESCALED_MAX_MOS_VALUE = 5f;
	/**
	 * The rescaled minimum is 1, unlike 0 in EQScoringData, so the rescaled range here is 1 to 5.
	 * That is a width of 4 against the raw width of 3.4, a ratio of about 1.18.
	 */
	static final float RESCALED_MIN_MOS_VALUE = 1f;

	// --------
	// Direction
	// --------

	/**
	 * Unknown direction
	 * Set by default
	 */
	public final static int DIRECTION_UNKNOWN = 0;

	/**
	 * Direction upload
	 */
	public final static int DIRECTION_UPLOAD = 1;

	/**
	 * Direction download
	 */
	public final static int DIRECTION_DOWNLOAD = 2;

	/**
	 * Shooter scoring type
	 */
	public final static int SHOOTER_TYPE_SHOOTER = 1;

	/**
	 * Flashtest scoring type
	 */
	public final static int SHOOTER_TYPE_FLASHTEST = 2;

	/**
	 * Packet loss scoring type
	 */
	public final static int SHOOTER_TYPE_PACKET_LOSS = 3;

	/**
	 * Score scoring type
	 */
	public final static int SHOOTER_TYPE_SCORE = 4;

	/**
	 * Get the session time (in seconds)
	 * @return time (in seconds)
	 */
	public long getSessionTime();

	/**
	 * Get the time (in seconds) between the first packet to the first activity using data -
	 * synonym of session time without idle time
	 * @return time (in seconds)
	 */
	public long getActivityTimeA();

	/**
	 * Get the average throughput (in bit/s)
	 * @return average throughput (in bit/s)
	 */
	public double getAvgThroughput();

	/**
	 * Get the max throughput (in bit/s)
	 * @return max throughput (in bit/s)
	 */
	public double getMaxThroughput();

	/**
	 * Get the minimum throughput (in bit/s)
	 * @return minimum throughput (in bit/s)
	 */
	public double getMinThroughput();

	/**
	 * Get the volume
	 * @return volume (in bytes)
	 */
	public long getVolume();

	/**
	 * Get the packet loss (in percent)
	 * @return packet loss (in percent)
	 */
	public Double getPacketLoss();

	/**
	 * Get the average of the jitter
	 * @return the average jitter
	 */
	public Integer getAverageJitter();

	/**
	 * Get the direction (up/down)
	 * @return direction
	 */
	public int getDirection();

	/**
	 * Get the termination code
	 * @return : termination code (END_ID_SUCCESS, END_ID_CAF, etc)
	 */
	public int getTerminationCode();

	/**
	 * Get the root cause analysis
	 * @return the root cause analysis 1
	 */
	public String getRootCauseAnalysis1();

	/**
	 * Get the second root cause analysis
	 * @return the root cause analysis 2
	 */
	public String getRootCauseAnalysis2();

	/**
	 * Get the URL of the test used during the scoring
	 * @return the url or null if not found
	 */
	public URL getUrl();

	/**
	 * Get the time elapsed in secondes between begin and end
	 * @return time (in second)
	 */
	public int getTimeElapsed();

	/**
	 * @return the number of active sockets
	 */
	public int getNbSocketsActive();

	/**
	 * @return the number of configured sockets
	 */
	public int getNbSocketsConfig();

	/**
	 * @return the results web-page url
	 */
	public String getResultsUrl();

	/**
	 * @return Return the size in Bytes
	 */
	public long getSize();

	/**
	 * return the rtt min
	 * @return the rttmin
	 */
	public Integer getRTTMinimum();

	/**
	 * @return Wifi access point at the beginning (only for flashtest & shooter<br/>
	 * <b>WARNING</b> Null if not found
	 */
	public EQWifiAccessPoints getWifiAccessPointsBegin();

	/**
	 * @return Wifi access point at the end (only for flashtest & shooter<br/>
	 * <b>WARNING</b> Null if not found
	 */
	public EQWifiAccessPoints getWifiAccessPointsEnd();

	/**
	 * Get the scoring module
	 * @return integer inside EQExternalConstant
	 */
	public Integer getMscoreModule();

	/**
	 * Get the type
	 * @return integer inside EQExternalConstant
	 */
	public int getTypeTest();
}
