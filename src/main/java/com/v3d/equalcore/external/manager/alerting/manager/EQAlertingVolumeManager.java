package com.v3d.equalcore.external.manager.alerting.manager;

import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.ApplicationDataUsage;

import java.util.Date;

/**
 * Manager for volume
 *
 */
public interface EQAlertingVolumeManager extends EQManagerInterface{

	/**
	 * List of volume of data by types with an Alert associated to the consumption
	 * @param pAlert an Alert
	 * @param pStartDate A start date for filtering down application
	 * @return ApplicationDataUsage
	 */
	@SuppressWarnings("unused")
	ApplicationDataUsage getDataUsagePerTypes(Alert pAlert, Date pStartDate);

    /**
     * Request to delete the data before timestamp
     * @param timestamp limit to delete data
     * @return true if the request is accepted
     */
    boolean clearVolumeData(long timestamp);
}
