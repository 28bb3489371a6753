package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.AlertingAIDL;
import remote.service.client.manager.proxy.connector.AlertingVoiceCubeConnector;

import com.v3d.equalcore.external.manager.alerting.result.DurationOutgoingCalls;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVoiceManager;

import java.util.Date;

/**
 * Proxy to other process alerting voice manager
 *
 */
public class AlertingVoiceManagerProxy implements EQAlertingVoiceManager, RemoteProxy
{

	/**
	 * Proxy to Cube
	 */
	private AlertingVoiceCubeConnector mAlertingVoiceCubeConnector;
	
	/**
	 * Proxy to AIDL
	 */
	private AlertingAIDL mAlertingAIDL;
	
	/**
	 * Create proxy from related connector
	 * @param pAlertingVoiceCubeConnector Connector of the cube
	 * @param pAlertingAIDL Connector of the AIDL
	 */
	public AlertingVoiceManagerProxy(AlertingVoiceCubeConnector pAlertingVoiceCubeConnector, AlertingAIDL pAlertingAIDL)
	{
		//Save proxy reference
		mAlertingVoiceCubeConnector = pAlertingVoiceCubeConnector;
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
	 * Clearing goes through the AIDL connector shared with the alerting manager. The duration
	 * query below reads from the cube connector instead.
	 */
	@Override
	public boolean clearVoiceData(long pId)
	{
		return mAlertingAIDL.clearVoiceData(pId);
	}

	@Override
	public DurationOutgoingCalls getDurationOutgoingCalls(Date pMaxStartDate)
	{
		return mAlertingVoiceCubeConnector.getDurationOutgoingCalls(pMaxStartDate);
	}

}
