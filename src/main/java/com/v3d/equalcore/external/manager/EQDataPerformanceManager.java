package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.DataAccessData;
import com.v3d.equalcore.external.manager.result.data.cube.MobilePerformanceData;
import com.v3d.equalcore.external.manager.result.data.cube.WifiPerformanceData;

/**
 * Data performance management interface.
 *
 *
 */
public interface EQDataPerformanceManager extends EQManagerInterface
{
    /**
     * This method allow to get data performance information.
     *
     * @param pageSize number of element inside the page
     * @param pageNumber page number to access
     * @return data access data
     *
     */
    DataAccessData getDataAccessMap(int pageSize, long pageNumber);

    /**
     * This method allow to get mobile performance information.
     *
     * @param pageSize number of element inside the page
     * @param pageNumber page number to access
     * @return mobile performance data
     *
     */
    MobilePerformanceData getMobilePerformanceMap(int pageSize, long pageNumber);

    /**
     * This method allow to get wifi performance information.
     *
     * @param pageSize number of element inside the page
     * @param pageNumber page number to access
     * @return wifi performance data
     *
     */
    WifiPerformanceData getWifiPerformanceMap(int pageSize, long pageNumber);

    /**
     * This method allow to clear the data performance for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearDataPerformanceData(long uid);

    /**
     * This method allows to register an listener to get instant data about performance.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void registerInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allows to unregister a listener to get instant data about performance.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void unregisterInstantDataListener(InstantDataListener instantDataListener);
}
