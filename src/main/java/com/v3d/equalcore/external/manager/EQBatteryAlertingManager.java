package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.result.data.cube.BatteryLevelData;

import java.util.Date;

/**
 * Battery level management interface.
 *
 *
 */
public interface EQBatteryAlertingManager extends EQManagerInterface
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
     * This method allow to clear the battery data for a specific application.
     *
     * @param uid: application id to clear
     * @return {@code true} is succeed, false otherwise.
     *
     */
    boolean clearBatteryData(long uid);
}
