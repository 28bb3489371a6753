package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.CoverageData;
import com.v3d.equalcore.external.manager.result.data.cube.NetstatData;

/**
 * Coverage management interface.
 *
 *
 */
public interface EQCoverageManager extends EQManagerInterface
{
    /**
     * This method allow to get coverage information.
     *
     * @param startDate : optional start date
     * @return coverage data
     *
     */
    CoverageData getCoverageResults(long startDate);

    /**
     * This method allow to get netstat information.
     *
     * @param startDate : optional start date
     * @return netstat data
     *
     */
    NetstatData getNetstatResults(long startDate);

    /**
     * This method allow to clear the coverage data for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearCoverageData(long uid);

    /**
     * This method allows to register an listener to get instant data about coverage.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void registerInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allows to unregister a listener to get instant data about coverage.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void unregisterInstantDataListener(InstantDataListener instantDataListener);
}
