package com.v3d.equalcore.external.manager.alerting.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.BatteryLevels;

/**
 * Manager for battery
 *
 */
public interface EQAlertingBatteryManager extends EQManagerInterface {

	/**
	 * Allow to know the battery level during charge and discharge
	 * @param pAlert an Alert
	 * @return the battery levels
	 */
	@SuppressWarnings("unused")
	BatteryLevels getBatteryLevels(Alert pAlert);

    /**
     * Request to delete the data before timestamp
     * @param timestamp limit to delete data
     * @return true if the request is accepted
     */
    boolean clearBatteryData(long timestamp);
}
