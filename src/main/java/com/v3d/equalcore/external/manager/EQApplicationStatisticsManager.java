package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.full.ApplicationStatistic;
import com.v3d.equalcore.external.manager.statistics.VolumesExchangedData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.util.List;

/**
 * Application statistics management interface.
 *
 *
 */
public interface EQApplicationStatisticsManager extends EQManagerInterface
{
    /**
     * This method allows to list all applications statistics {@link ApplicationStatistic}.
     *
     * @param startDate : optional start date
     * @param endDate : optional end date
     * @return {@link List} of {@link ApplicationStatistic}
     *
     */
    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate);

    /**
     * This method allows to list all applications statistics {@link ApplicationStatistic} from a specific application.
     *
     * @param startDate : optional start date
     * @param endDate : optional end date
     * @param packageName : application package name
     * @return {@link List} of {@link ApplicationStatistic}
     *
     */
    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName);

    /**
     * This method allows to list all applications statistics {@link ApplicationStatistic} from a specific application and network type.
     *
     * @param startDate : optional start date
     * @param endDate : optional end date
     * @param packageName : application package name
     * @param networkType : application network type
     * @return {@link List} of {@link ApplicationStatistic}
     *
     */
    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName, EQNetworkGeneration networkType);

    /**
     * This method allows to list all applications statistics {@link ApplicationStatistic} from a specific application, network type.
     *
     * @param startDate : optional start date
     * @param endDate : optional end date
     * @param packageName : application package name
     * @param networkType : application network type
     * @param includeUnknown : whether unknown applications are included
     * @return {@link List} of {@link ApplicationStatistic}
     *
     */
    List<ApplicationStatistic> listApplicationStatistics(Long startDate, Long endDate, String packageName, EQNetworkGeneration networkType, Boolean includeUnknown);

    /**
     * This method allow to clear the statistics data for a specific application.
     *
     * @param uid : application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearApplicationsStatisticsData(long uid);

    /**
     * This method allow to get traffic usage by applications for a specific period of time.
     *
     * @param startDate : optional start date
     * @param endDate : optional end date
     * @return Volume usage in {@link VolumesExchangedData}
     *
     */
    VolumesExchangedData getApplicationsVolumesExchanged(Long startDate, Long endDate);

    /**
     * This method allows to register an listener to get instant data about Applications.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void registerInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allows to unregister a listener to get instant data about Applications.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void unregisterInstantDataListener(InstantDataListener instantDataListener);
}
