package com.v3d.equalcore.external.manager.result.data;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.common.EQBattery;
import com.v3d.equalcore.external.manager.result.data.common.EQGateway;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.data.common.EQRadio;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.data.common.EQWiFi;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.util.Date;

/**
 * @brief This class add common fields over all the results data objects
 */
public interface EQCommonData extends EQData {

	/**
	 * get the mode that generate this result
	 *
	 * @return mode
	 */
	public EQServiceMode getMode();

	/**
	 * Get the unique identifier of the scenario which created this result
	 *
	 * Need to be filled internaly if no scenario has specify it
     */
	public long getScenarioId();

	/**
	 * Get the scenario internal id which created this result
	 *
	 * Need to be filled internaly if no scenario has specify it
     */
	public int getId();

	/**
	 * Get the index of the iteration of the scenario when having multiple scenarios.
	 *
	 * Need to be filled internaly if no scenario has specify it
     */
	public Integer getIterationIndex();

	/**
	 * @return result begin date in UTC time in milliseconds
	 */
	public Date getDate();

	/**
	 * Get duration :
	 * - For a test or a sequence, contains the duration of the test or sequence in second
	 * - For a measure, contains the duration of the measure in millisecond
	 *
	 * @return duration in second or millisecond
	 */
	public long getDuration();

    /**
     * Get the service type for the current data (TEST, SEQUENCE, etc.)
     * @return the service type
     */
    public EQService getService();

	/**
	 * get the cellular gateway information :
	 * - Operator connected (from network or sim information depending on the roaming status)
	 * - LAC (begin)
	 * - Cell id (begin)
	 * - Local ip (begin)
	 * - Network operator name
	 * - IMEI
	 * - etc
	 *
	 * @return gateway
	 */
	public EQGateway getGateway();

    /**
     * Get SIM information
     * - Operator from SIM
     * - ISC
     * - etc
     *
     * @return sim
     */
    public EQSim getSim();

	/**
	 * get the location information :
	 * - Latitude/longitude (begin)
	 * - Accuracy (begin)
	 * - Altitude (begin)
	 * - Altitude accuracy (begin)
	 * - Speed (begin)
	 * - Location provider used
	 * - Location status
	 * - Country code
	 * - Address if available
	 * - Zip code if available
	 * - City if available
	 *
	 * @return location
	 */
	public EQLocation getLocation();

	/**
	 * get wi-fi information :
	 * - ESSID (begin)
	 * - Wi-Fi rssi level
	 * - Wi-Fi max link speed
	 * - Wi-Fi max link speed measurement unit
	 * - Home Wi-Fi (true if one of the historical home Wi-Fi)
	 * - BSSID (begin)
	 *
	 * @return the wifi informations
	 */
	public EQWiFi getWiFiBegin();

	/**
	 * get wi-fi information :
	 * - ESSID (end)
	 * - Wi-Fi rssi level
	 * - Wi-Fi max link speed
	 * - Wi-Fi max link speed measurement unit
	 * - Home Wi-Fi (true if one of the historical home Wi-Fi)
	 * - BSSID (end)
	 *
	 * @return the wifi informations
	 */
	public EQWiFi getWiFiEnd();

	/**
	 * get radio information :
	 * - RSRP (begin)
	 * - EARFCN (begin)
	 * - PCI (begin)
	 * - CQI (begin)
	 * - RSSI (begin)
	 * - Timing advance (begin)
	 * - Data status (begin)
	 * - Network name (begin)
	 * - Ping min (begin)
	 *
	 * @return the radio information
	 */
	public EQRadio getRadioBegin();

	/**
     * get radio information :
	 * - RSRP (end)
	 * - EARFCN (end)
	 * - PCI (end)
	 * - CQI (end)
	 * - RSSI (end)
	 * - Timing advance (end)
	 * - Data status (end)
	 * - Network name (end)
	 * - Ping min (end)
	 *
	 * @return the radio information
	 */
	public EQRadio getRadioEnd();

	/**
     * get technology aggregation information :
     * - aggregation technology (begin)
     *
     * @return the technology (F4G super, 4G super, 4G, 3G super, 3G, 2G)
     */
	public EQNetworkGeneration getAggTechnoBegin();

	/**
     * get the technology aggregation information :
     * - aggregation technology (end)
     *
     * @return the technology (F4G super, 4G super, 4G, 3G super, 3G, 2G)
     */
    public EQNetworkGeneration getAggTechnoEnd();

	/**
     * get the battery information :
     * - level (begin)
     * - status (begin)
     * - power mode (begin)
     *
     * @return the battery information
     */
	public EQBattery getBatteryBegin();

	/**
     * get battery information :
     * - level (end)
     * - status (end)
     * - power mode (end)
     *
     * @return the battery information
     */
    public EQBattery getBatteryEnd();
}
