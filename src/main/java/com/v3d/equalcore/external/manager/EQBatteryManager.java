package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.BatteryLevelData;
import com.v3d.equalcore.external.manager.result.data.cube.LostBatteryLevelData;

import java.util.Date;

/**
 * Battery level management interface.
 *
 *
 */
public interface EQBatteryManager extends EQManagerInterface
{
    /**
     * This method allow to get battery level information.
     *
     * @param startDate : optional start date
     * @return battery level information
     *
     */
    BatteryLevelData getBatteryLevels(Date startDate);

    /**
     * This method allow to get lost battery level information.
     *
     * @param startDate : optional start date
     * @return battery level information
     *
     */
    LostBatteryLevelData getLostBatteryLevel(Date startDate);

    /**
     * This method allow to clear the battery data for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearBatteryData(long uid);

    /**
     * This method allows to register an listener to get instant data about battery.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void registerInstantDataListener(InstantDataListener instantDataListener);

    /**
     * This method allows to unregister a listener to get instant data about battery.
     *
     * @param instantDataListener listener used to notify Instant Data
     *
     */
    void unregisterInstantDataListener(InstantDataListener instantDataListener);
}
