package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.AlertingAIDL;
import remote.service.client.manager.proxy.connector.AlertingVolumeCubeConnector;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.ApplicationDataUsage;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVolumeManager;

import java.util.Date;

/**
 * Proxy to other process alerting volume manager
 *
 */
public class AlertingVolumeManagerProxy implements EQAlertingVolumeManager, RemoteProxy
{

	/**
	 * Proxy to Cube
	 */
	private AlertingVolumeCubeConnector mAlertingVolumeCubeConnector;
	
	/**
	 * Proxy to AIDL
	 */
	private AlertingAIDL mAlertingAIDL;
	
	/**
	 * Create proxy from related connector
	 * @param pAlertingVolumeCubeConnector Connector of the cube
	 * @param pAlertingAIDL Connector of the AIDL
	 */
	public AlertingVolumeManagerProxy(AlertingVolumeCubeConnector pAlertingVolumeCubeConnector, AlertingAIDL pAlertingAIDL)
	{
		//Save proxy reference
		mAlertingVolumeCubeConnector = pAlertingVolumeCubeConnector;
		mAlertingAIDL = pAlertingAIDL;
	}
	
	/**
	 * Reports true without checking either connector.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	/**
	 * Clearing goes through the AIDL connector shared with the alerting manager. The data usage
	 * query below goes to the cube connector, not the AIDL one.
	 */
	@Override
	public boolean clearVolumeData(long pId)
	{
		return mAlertingAIDL.clearVolumeData(pId);
	}

	@Override
	public ApplicationDataUsage getDataUsagePerTypes(Alert pAlert, Date pEndDate)
	{
		return mAlertingVolumeCubeConnector.getDataUsagePerTypes(pAlert, pEndDate);
	}

}
