package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.alert.ApplicationVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.BatteryAlert;
import com.v3d.equalcore.external.manager.alerting.alert.CellularVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.NoCoverageAlert;
import com.v3d.equalcore.external.manager.alerting.alert.OutgoingCallDurationAlert;
import com.v3d.equalcore.external.manager.alerting.alert.RoamingVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.WifiVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingBatteryManager;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVoiceManager;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVolumeManager;

import java.util.List;

/**
 * Alerting manager management interface.
 *
 *
 */
public interface EQAlertingManager extends EQManagerInterface
{
    /**
     * Intent action sent when an alert is completed.
     */
    String ACTION_COMPLETED_ALERT = "ACTION_COMPLETED_ALERT";

    /**
     * Intent action sent when an alert gets close to complete (not completed).
     */
    String ACTION_CLOSEST_ALERT = "ACTION_CLOSEST_ALERT";

    /**
     * Intent Extra holding the alert.
     */
    String EXTRA_ALERT = "EXTRA_ALERT";

    /**
     * Get all alerts available.
     *
     * @return {@link List<Alert>}
     *
     */
    List<Alert> getAlerts();

    /**
     * Get only battery alerts available.
     *
     * @return {@link List<BatteryAlert>}
     *
     */
    List<BatteryAlert> getBatteryAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    BatteryAlert getBatteryAlert(long id);

    /**
     * Get only Wifi volume alerts available.
     *
     * @return {@link List<WifiVolumeAlert>}
     *
     */
    List<WifiVolumeAlert> getWifiVolumeAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    WifiVolumeAlert getWifiVolumeAlert(long id);

    /**
     * Get only roaming volume alerts available.
     *
     * @return {@link List<RoamingVolumeAlert>}
     *
     */
    List<RoamingVolumeAlert> getRoamingVolumeAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    RoamingVolumeAlert getRoamingVolumeAlert(long id);

    /**
     * Get only cellular volume alerts available.
     *
     * @return {@link List<CellularVolumeAlert>}
     *
     */
    List<CellularVolumeAlert> getCellularVolumeAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    CellularVolumeAlert getCellularVolumeAlert(long id);

    /**
     * Get only application volume alerts available.
     *
     * @return {@link List<ApplicationVolumeAlert>}
     *
     */
    List<ApplicationVolumeAlert> getApplicationVolumeAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    ApplicationVolumeAlert getApplicationVolumeAlert(long id);

    /**
     * Get only outgoing call type.
     *
     * @return {@link List<OutgoingCallDurationAlert>}
     *
     */
    List<OutgoingCallDurationAlert> getOutgoingCallDurationAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id id to find
     * @return the alert
     *
     */
    OutgoingCallDurationAlert getOutgoingCallDurationAlert(long id);

    /**
     * Get only no coverage type.
     *
     * @return {@link List<NoCoverageAlert>}
     *
     */
    List<NoCoverageAlert> getNoCoverageAlerts();

    /**
     * Recover a specific alert by its id.
     *
     * @param id to find
     * @return the alert
     *
     */
    NoCoverageAlert getNoCoverageAlert(long id);

    /**
     * Generate Battery alert.
     *
     * @return {@link BatteryAlert}
     *
     */
    BatteryAlert prepareBatteryAlert();

    /**
     * Generate Wifi volume alert.
     *
     * @return {@link WifiVolumeAlert}
     *
     */
    WifiVolumeAlert prepareWifiVolumeAlert();

    /**
     * Generate Roaming volume alert.
     *
     * @return {@link RoamingVolumeAlert}
     *
     */
    RoamingVolumeAlert prepareRoamingVolumeAlert();

    /**
     * Generate Cellular volume alert.
     *
     * @return {@link CellularVolumeAlert}
     *
     */
    CellularVolumeAlert prepareCellularVolumeAlert();

    /**
     * Generate application volume alert.
     *
     * @return {@link ApplicationVolumeAlert}
     *
     */
    ApplicationVolumeAlert prepareApplicationVolumeAlert();

    /**
     * Generate no coverage alert.
     *
     * @return {@link NoCoverageAlert}
     *
     */
    NoCoverageAlert prepareNoCoverageAlert();

    /**
     * Generate Outgoing call alert.
     *
     * @return {@link OutgoingCallDurationAlert}
     *
     */
    OutgoingCallDurationAlert prepareOutgoingCallDurationAlert();

    /**
     * To create or update an alert in the SDK
     *
     * @param alert to create or update
     *
     */
    <T extends Alert> void createOrUpdateAlert(T alert);

    /**
     * To remove an alert in the SDK
     *
     * @param alert to remove
     *
     */
    <T extends Alert> void removeAlert(T alert);

    /**
     * Recover Alerting battery manager
     *
     * @return {@link EQAlertingBatteryManager}
     *
     */
    EQAlertingBatteryManager getAlertingBatteryManager();

    /**
     * Recover Alerting voice manager
     *
     * @return {@link EQAlertingVoiceManager}
     *
     */
    EQAlertingVoiceManager getAlertingVoiceManager();

    /**
     * Recover Alerting volume manager
     *
     * @return {@link EQAlertingVolumeManager}
     *
     */
    EQAlertingVolumeManager getAlertingVolumeManager();

    /**
     * Will clear all alerting data from cubes
     */
    void clearAlertingDataFromCubes();
}
