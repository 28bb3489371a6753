package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.AlertingAIDL;
import remote.service.client.manager.proxy.connector.AlertingBatteryCubeConnector;

import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.result.BatteryLevels;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingBatteryManager;

/**
 * Proxy to other process alerting battery manager
 *
 */
public class AlertingBatteryManagerProxy implements EQAlertingBatteryManager, RemoteProxy
{

	/**
	 * Proxy to Cube
	 */
	private AlertingBatteryCubeConnector mAlertingBatteryCubeConnector;
	
	/**
	 * Proxy to AIDL
	 */
	private AlertingAIDL mAlertingAIDL;
	
	/**
	 * Create proxy from related connector
	 * @param pAlertingBatteryCubeConnector Connector of the cube
	 * @param pAlertingAIDL Connector of the AIDL
	 */
	public AlertingBatteryManagerProxy(AlertingBatteryCubeConnector pAlertingBatteryCubeConnector, AlertingAIDL pAlertingAIDL)
	{
		//Save proxy reference
		mAlertingBatteryCubeConnector = pAlertingBatteryCubeConnector;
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
	 * Clearing goes through the AIDL connector shared with the alerting manager. The level query
	 * below goes through the cube connector instead.
	 */
	@Override
	public boolean clearBatteryData(long pId)
	{
		return mAlertingAIDL.clearBatteryData(pId);
	}

	@Override
	public BatteryLevels getBatteryLevels(Alert pAlert)
	{
		return mAlertingBatteryCubeConnector.getBatteryLevels(pAlert);
	}

}
