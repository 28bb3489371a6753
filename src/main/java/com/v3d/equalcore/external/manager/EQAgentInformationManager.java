package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.ClusterStatus;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.CouponListener;
import com.v3d.equalcore.external.manager.configuration.ConfigurationUpdateListener;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;

import java.net.URL;
import java.util.ArrayList;

/**
 * This service is return information about agent.
 *
 *
 */
public interface EQAgentInformationManager extends EQManagerInterface
{

    /**
     * Intent action "Battery protection level reached".
     */
    String ACTION_BATTERY_PROTECTION_LEVEL_REACHED = "com.v3d.equalone.ACTION_BATTERY_PROTECTION_LEVEL_REACHED";

    /**
     * Intent action "Battery protection status changed".
     */
    String ACTION_BATTERY_PROTECTION_STATUS_CHANGED = "com.v3d.equalone.ACTION_BATTERY_PROTECTION_STATUS_CHANGED";

    /**
     * Intent action "Configuration updated", sharing the com.v3d.equalone prefix with the other
     * broadcast actions. Receivers match this exact string.
     */
    String ACTION_CONFIGURATION_UPDATED = "com.v3d.equalone.ACTION_CONFIGURATION_UPDATED";

    /**
     * Intent action "License status changed".
     */
    String ACTION_LICENSE_STATUS_CHANGED = "com.v3d.equalone.ACTION_LICENSE_STATUS_CHANGED";

    /**
     * Intent action "Monitoring status changed".
     */
    String ACTION_MONITORING_STATUS_CHANGED = "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED";

    /**
     * Intent action "New agent available".
     */
    String ACTION_NEW_AGENT_AVAILABLE = "com.v3d.equalone.ACTION_NEW_AGENT_AVAILABLE";

    /**
     * Intent action "Service updated".
     */
    String ACTION_SERVICE_UPDATED = "com.v3d.equalone.ACTION_SERVICE_UPDATED";

    /**
     * Intent extra holding an URL.
     */
    String EXTRA_URL = "com.v3d.eqcore.equalone.EXTRA_URL";

    /**
     * Intent extra holding a version.
     */
    String EXTRA_VERSION = "com.v3d.eqcore.equalone.EXTRA_VERSION";

    /**
     * Monitoring status key for the period.
     */
    String MONITORING_PERIOD = "MONITORING_PERIOD";

    /**
     * Monitoring status key for data reporting.
     */
    String MONITORING_REPORT_DATA = "REPORT_DATA";

    /**
     * Monitoring status key for roaming.
     */
    String MONITORING_ROAMING = "ROAMING";

    /**
     * Version about agent
     * @return Agent version
     */
    String getAgentVersion();

    /**
     * Get the DQA id of the agent.
     *
     * @return dqa agent id
     */
    String getDqaId();

    /**
     * This method reports whether the product configuration has been updated or not by retrieving the
     * configuration timestamp. Any client may use it to differentiate the product configuration changes between
     * different invocations.
     *
     * @return a timestamp (in ms) of the current configuration . If the configuration is not initialized, 0 is
     * returned.
     *
     */
    long getConfigurationTimestamp();

    /**
     * This method reports all the informations that are displayed live ; the information are selected
     * using the EQLiveDataEnum flags.
     *
     * @param enums organized by numeric priority.
     * @return {@link EQLiveData}
     */
    EQLiveData getCurrentConditions(EQLiveDataEnum... enums);

    /**
     * This method assume that true state (wether or not License is ON) will be communicated to
     * the System Agent by event, through setter called when license has been requested with success.
     * It returns a status not checked at a given time only, but that will be done when MANDATORY.
     *
     * @return True if license is ON
     *
     */
    boolean isLicenseActive();

    /**
     * Check if a coupon can be sent, if so, try to send it to the server with the provided
     * {@link com.v3d.equalcore.external.CouponListener listener}.
     *
     * @param couponContent Coupon id
     * @param listener Listener to be notified of the coupon submission result
     *
     */
    void submitCoupon(String couponContent, CouponListener listener);

    /**
     * Request an update of the configuration.
     *
     * @param listener notified of the configuration update
     *
     */
    void updateConfiguration(ConfigurationUpdateListener listener);

    /**
     * This method assume that true state (wether or not Battery Protection is ON/OFF) will be communicated to
     * the System Agent by event, through setter called when Battery Protection has been requested with success.
     * It returns a status not checked at a given time only, that will be done when MANDATORY.
     *
     * @return true if Battery Protection is ON/OFF
     *
     */
    boolean isBatteryProtectionEnabled();

    /**
     * Activate the battery protection for current configuration.
     *
     * @return true if configuration as been applied
     *
     */
    boolean activateBatteryProtection();

    /**
     * This method checks the state of battery protection (are we allow to monitor ?).
     * A monitoring session can be stopped/started for different reasons (low SOC, low Voltage, Network conditions ...)
     * to check if the criterias are OK (no real scheduling for monitoring) or not.
     * It returns a status checked at a current time
     *
     * @return true if we have place in protection layers
     *
     */
    boolean isBatteryProtectionActive();

    /**
     * Get the battery protection level.
     *
     * @return battery protection level required.
     *
     */
    int getBatteryProtectionLevel();

    /**
     * Set the batteryProtectionDisableDelay
     *
     * @param batteryProtectionDisableDelay as time in seconds
     *
     */
    void setBatteryProtectionDisableDelay(int batteryProtectionDisableDelay);

    /**
     * Get the batteryProtectionDisableDelay
     *
     * @return batteryProtectionDisableDelay as time in seconds
     *
     */
    int getBatteryProtectionDisableDelay();

    /**
     * This method assume that true state (wether or not Roaming Protection is ON/OFF) will be communicated to
     * the System Agent by event, through setter called when Roaming Protection has been requested with success.
     * It returns a status not checked at a given time only, that will be done when MANDATORY.
     *
     * @return true if Roaming Protection is ON/OFF
     */
    @Deprecated
    boolean isRoamingProtectionEnabled();

    /**
     * This method checks the state of roaming protection (are we allow to monitor).
     * It returns a status checked at a current time
     *
     * @return true if we have place in protection layers
     *
     */
    boolean isRoamingProtectionActive();

    /**
     * This method checks the current mode, true means that there is currently no possible Mandatory Scheduling
     * Events. It returns a Data checked at a current time.
     *
     * @return True if IDL_DATA_COLLECT is set
     *
     */
    boolean isIdleDataCollect();

    /**
     * This method assume that true state (wether or not Schedulingt Protection is ON) will be communicated to
     * the System Agent by event, through setter called when Scheduling Protection has been requested with success.
     * It returns a status not checked at a given time only, that will be done when MANDATORY.
     *
     * @return True if Scheduling Protection is ON
     *
     */
    boolean isSchedulingProtectionActive();

    /**
     * Service = Scheduling + Battery Protection + Roaming Protection + License
     * Check is all the protection are ON and if Scheduling has still time to wake up.
     *
     * @param mode of monitoring
     * @param service checked for monitoring
     * @return true is the agent is ok (ACTIF)
     *
     */
    boolean isServiceActive(EQServiceMode mode, EQService service);

    /**
     * On request, returns the downloadUrl to use to download the agent
     *
     * @return URL to use to download the agent
     *
     */
    URL getDownloadUrlAgent();

    /**
     * On request, returns the current configuration id
     *
     * @return Configuration id
     *
     */
    int getConfigurationId();

    /**
     * Getting agent cluster identifier
     *
     * @return Cluster identifier
     *
     */
    String getClusterId();

    /**
     * Overload cluster identifier
     *
     * @param clusterId
     *
     */
    void setClusterId(String clusterId);

    /**
     * This method is returning the SMSC gateway number
     *
     * @return the SMSC gateway number
     *
     */
    String getSMSCGatewayNumber();

    /**
     * This method is used for getting the Folder to use in block Header.
     *
     * @return Folder code String
     */
    String getFolder();

    /**
     * Return the maximum size defined by the baseline to store the data in the spooler
     *
     * @return max size defined in Mo for the Spooler
     */
    int getAbsoluteMaxSizeDefinedForSpooler();

    /**
     * Return the maximum size of the spooler defined by the baseline (dynamic part).
     *
     * @return max current defined size for the Spooler
     */
    int getRelativeMaxSizeDefinedForSpooler();

    /**
     * getMaxDurationDefinedForSpooler: returns the absolute value defined by the product
     *
     * @return Maximum duration defined for the Spooler
     */
    int getMaxDurationDefinedForSpooler();

    /**
     * Return true if monitoring is allowed by {@link com.v3d.equalcore.external.EQServiceMode},
     * {@link com.v3d.equalcore.external.EQService} and current configuration,
     * no matter what is the current service state.
     *
     * @param mode of monitoring
     * @param service checked for monitoring
     * @return true if location is enabled
     *
     */
    boolean isLocationEnabledFromConfiguration(EQService service, EQServiceMode mode);

    /**
     * Return true if monitoring is allowed by current configuration,
     * no matter what is the current service state.
     *
     * There are two types of checks to do before allowing location to be activated.
     * The first is location related, the second is service related.
     * {@link #isLocationEnabledFromConfiguration(EQService, EQServiceMode)}.
     *
     * @return true if location is enabled
     *
     */
    boolean isLocationEnabledFromGlobalConfiguration();

    /**
     * Return true if the configuration allows data reporting in roaming.
     *
     * @return true if data reporting in roaming is supported by configuration, false otherwise
     */
    boolean isReportDataEnabledInRoaming();

    /**
     * Getting server url
     *
     * @return {@link URL}
     *
     */
    URL getServerURL();

    /**
     * Method to get the chained tests for ONCLICK feature.
     * @return : list of chained step details
     *
     */
    ArrayList<EQOnClickStepDetail> getScenarioChainedTests();

    /**
     * Getting cluster status from application
     *
     * @return {@link ClusterStatus}
     *
     */
    ClusterStatus getClusterStatus();

}
