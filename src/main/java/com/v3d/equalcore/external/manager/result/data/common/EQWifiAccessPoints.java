package com.v3d.equalcore.external.manager.result.data.common;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * @brief This class is used to store information about access point around.
 */
public interface EQWifiAccessPoints extends Parcelable, Serializable {

	/**
	 * These are small codes, not widths in MHz. They run from 0 to 4 in order of increasing width,
	 * so a 160 MHz channel is stored as 3, not 160.
	 */
	public final static int BANDWIDTH_20_MHZ = 0;
	public final static int BANDWIDTH_40_MHZ = 1;
	public final static int BANDWIDTH_80_MHZ = 2;
	public final static int BANDWIDTH_160_MHZ = 3;
	/**
	 * 80+80 has its own code even though its total width equals 160 MHz, so codes 3 and 4 must not
	 * be merged when reading a value.
	 */
	public final static int BANDWIDTH_80_80_MHZ = 4;

	/**
	 * @return if AP are in dual band
	 */
	public Boolean isDualBand();

	/**
	 * @return number of AP in 2.4Ghz
	 */
	public Integer getAPs24GHz();

	/**
	 * @return Number of AP in 5Ghz
	 */
	public Integer getAPs5GHz();

	/**
	 * @return Number of repeater in 2.4Ghz
	 */
	public Integer get24GHzRepeaters();

	/**
	 * @return Number of repeater in 5Ghz
	 */
	public Integer get5GHzRepeaters();

	/**
	 * @return Number of all repeater
	 */
	public Integer getRepeaters();

	/**
	 * @return Margin between the EQSignal level of the best EQSignal level of Repeaters having same SSID and 5GHz bands
	 */
	public Integer getBestRepeaterMargin();

	/**
	 * @return Number of AP having the same SSID and  in a ad-hoc mode or on a different channel (e.g. other mobile device
	 * screen share)
	 */
	public Integer getNumberOfConcurrentAccessPoints();

	/**
	 * @return The best EQSignal level of Access Point having the same SSID in ad-hoc mode or on a different channel
	 */
	public Integer getBestConcurrentAccessPointSignalLevel();

	/**
	 * @return Number of free 5Ghz channels
	 */
	public Integer getNumberOfFree5GChannels();

	/**
	 * @return The best 5GHz channel number (having the lower amount of 5GHz interferers)
	 */
	public Integer getWifi5GHzBestChannel();

	/**
	 * @return The number of interfering AP on same channel depending on
	 * channel bandwidth of current Wi-Fi
	 */
	public Integer getSINRInterferingAPs();

	/**
	 * @return The number of interfering AP having EQSignal level higher than -65 dBm
	 * on same channel depending on channel bandwidth of current Wi-Fi
	 */
	public Integer getRSSIInterferingAPs();

	/**
	 * @return the margin between the current Access Point EQSignal level and the
	 * worst EQSignal level among the interfering AP
	 */
	public Integer getWorstInterfererMargin();

	/**
	 * @return the margin between the best 5GHz channel best capacity and the current Wi-Fi AP best capacity
	 */
	public Integer getWifi5GHzBestChannelMargin();
}
