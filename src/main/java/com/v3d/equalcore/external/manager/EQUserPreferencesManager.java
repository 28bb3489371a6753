package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.user.EQBillingPeriod;

/**
 * Each setter returns whether the preference was stored, not its new value. The isLocationEnabled
 * and setLocationEnabled overloads are separate calls: one takes no scope, the other is scoped by
 * service mode and service.
 */
public interface EQUserPreferencesManager extends EQManagerInterface {
	/**
	 * Allow to know if report data is enabled
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
	boolean isReportDataEnabled();

	/**
	 * Allow to know if location is enabled
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
	boolean isLocationEnabled();

	/**
	 * Allow to know if survey is enable
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
	boolean isSurveyEnabled();

	/**
	 * Activate or not the survey
	 * @param toEnable true to enable it
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setSurveyEnabled(boolean toEnable);

	/**
	 * Allow to know if tests synchronisation is enable
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
	boolean isTestsSynchronizationEnabled();

	/**
	 * Synchro user tests or not
	 * @param isSynchroEnable true to synchronize
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setTestsSynchronizationEnabled(boolean isSynchroEnable);

	/**
	 * Allow to know if message is enable
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
    boolean isMessagesEnabled();

	/**
	 * Activate or not the message service
	 * @param isEnable true to enable
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setMessageEnable(boolean isEnable);


	/**
	 * Allow to know if wification mode is enable
	 * @return true if it is
	 */
	@SuppressWarnings("unused")
	boolean isWiFiModeEnabled();

	/**
	 * Activate or not wification mode
	 * @param toWiFi true to enable
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setWiFiModeEnabled(boolean toWiFi);

	/**
	 * Allow to know if report data should be enable in roaming mode
	 * @return boolean true if roaming mode is enabled
     */
	@SuppressWarnings("unused")
	boolean isReportDataEnabledInRoaming();

	/**
	 * Allow to set roaming mode
	 * @param isReportEnabled boolean true to enable report data
     */
	@SuppressWarnings("unused")
	boolean setReportDataEnabledInRoaming(boolean isReportEnabled);

	/**
	 * Activate or not report data
	 * @param isReportEnabled true to enable
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setReportDataEnabled(boolean isReportEnabled);

	/**
	 * Activate or not the GPS
	 * @param enabled true to enable
	 * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setLocationEnabled(boolean enabled);

    /**
     * Allow to known if GPS must be used by service
	 * @param pServiceMode Service to configure
	 * @param pService Type of service
	 * @return true if it is
     */
	@SuppressWarnings("unused")
	boolean isLocationEnabled(EQServiceMode pServiceMode, EQService pService);

    /**
     * Activate or not the GPS for a specific service
	 * @param pServiceMode Service to configure
	 * @param pService Type of service
     * @param enabled true to enable
     * @return true if the user preferences has been correctly enabled
     */
	@SuppressWarnings("unused")
	boolean setLocationEnabled(EQServiceMode pServiceMode, EQService pService, boolean enabled);


	/**
	 * Return the billing period
	 * @return A billing period
     */
	@SuppressWarnings("unused")
	EQBillingPeriod getBillingPeriod();

    /**
     * Set billing period
     * @param pBillingPeriod Billing period to set
     * @return True if correctly set
     */
	@SuppressWarnings("unused")
    boolean setBillingPeriod(EQBillingPeriod pBillingPeriod);
}
