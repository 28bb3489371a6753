package com.v3d.equalcore.external.manager;

/**
 * InstantData management interface.
 */
public interface EQInstantDataManager extends EQManagerInterface {
    /**
     * @return the battery manager
     */
    EQBatteryManager getBatteryManager();

    /**
     * @return the voice manager
     */
    EQVoiceManager getVoiceManager();

    /**
     * @return the EQCoverageManager
     */
    EQCoverageManager getCoverageManager();

    /**
     * @return the EQTechnologyManager
     */
    EQTechnologyManager getTechnologyManager();

    /**
     * @return the EQHandsFreeManager
     */
    EQHandsFreeManager getHandsFreeManager();

    /**
     * @return the EQApplicationStatisticsManager
     */
    EQApplicationStatisticsManager getApplicationsStatisticsManager();

    /**
     * @return the EQDataPerformanceManager
     */
    EQDataPerformanceManager getDataPerformanceManager();

    /**
     * This method will clear all data from cubes
     */
    void clearDataFromCubes();

}
