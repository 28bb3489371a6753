/*
 * Fronts the alerting manager of another process. Alert creation, lookup, removal and cube
 * clearing are forwarded to an AlertingAIDL connector, while battery, volume and voice figures are
 * served by three sub-manager proxies. The constructor pulls the AIDL connector and the three cube
 * connectors out of one AlertingConnectors bundle. It gives every sub-proxy the same AIDL
 * instance, so every clear and alert call goes through one connector. The sub-proxies are built
 * once, and the getters hand back those same instances.
 */
package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.AlertingConnectors;
import remote.service.client.manager.proxy.connector.AlertingAIDL;

import com.v3d.equalcore.external.manager.EQAlertingManager;
import com.v3d.equalcore.external.manager.alerting.alert.Alert;
import com.v3d.equalcore.external.manager.alerting.alert.ApplicationVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.BatteryAlert;
import com.v3d.equalcore.external.manager.alerting.alert.CellularVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.NoCoverageAlert;
import com.v3d.equalcore.external.manager.alerting.alert.OutgoingCallDurationAlert;
import com.v3d.equalcore.external.manager.alerting.alert.RoamingVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.alert.WifiVolumeAlert;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingBatteryManager;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVoiceManager;
import com.v3d.equalcore.external.manager.alerting.manager.EQAlertingVolumeManager;

import java.util.List;

/**
 * Proxy to other process alerting manager
 *
 */
public class AlertingManagerProxy implements EQAlertingManager, RemoteProxy
{

	/**
	 * Proxy to AIDL
	 */
	private AlertingAIDL mAlertingAIDL;
	
	/**
	 * Volume Alerting manager
	 */
	private final EQAlertingVolumeManager mAlertingVolumeManager;
	
	/**
	 * Battery Alerting manager
	 */
	private final EQAlertingBatteryManager mAlertingBatteryManager;
	
	/**
	 * Voice Alerting manager
	 */
	private final EQAlertingVoiceManager mAlertingVoiceManager;
	
	/**
	 * Create proxy from related connector
	 * @param pAlertingConnectors Connectors of the Alerting
	 */
	public AlertingManagerProxy(AlertingConnectors pAlertingConnectors)
	{
		// The AIDL connector is fetched first because each sub-proxy built below needs it.
		mAlertingAIDL = pAlertingConnectors.getAlertingAIDL();
		
		// Battery proxy: reads levels from the battery cube connector and clears data through the
		// shared AIDL connector.
		mAlertingBatteryManager = new AlertingBatteryManagerProxy(pAlertingConnectors.getBatteryCubeConnector(), mAlertingAIDL);

		// Volume proxy: gets usage per type from the volume cube connector and clears data through
		// the shared AIDL connector.
		mAlertingVolumeManager = new AlertingVolumeManagerProxy(pAlertingConnectors.getVolumeCubeConnector(), mAlertingAIDL);

		// Voice proxy: gets outgoing call durations from the voice cube connector and clears data
		// through the shared AIDL connector.
		mAlertingVoiceManager = new AlertingVoiceManagerProxy(pAlertingConnectors.getVoiceCubeConnector(), mAlertingAIDL);
	}

	/**
	 * Always true, without contacting the other process.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public void clearAlertingDataFromCubes()
	{
		// Clears data across all cubes in one remote call. Clearing one type by id is done through
		// the sub-managers instead.
		mAlertingAIDL.clearAlertingDataFromCubes();
	}

	@Override
	public void createOrUpdateAlert(Alert pAlert)
	{
		// A single call covers both creating and updating; the alert object is handed to the
		// connector as it is.
		mAlertingAIDL.createOrUpdateAlert(pAlert);
	}

	@Override
	public EQAlertingBatteryManager getAlertingBatteryManager()
	{
		// Returns the instance built in the constructor, so repeated calls give the same object.
		return mAlertingBatteryManager;
	}

	@Override
	public EQAlertingVoiceManager getAlertingVoiceManager()
	{
		return mAlertingVoiceManager;
	}

	@Override
	public EQAlertingVolumeManager getAlertingVolumeManager()
	{
		return mAlertingVolumeManager;
	}

	@Override
	public List<Alert> getAlerts()
	{
		return mAlertingAIDL.getAlerts();
	}

	/**
	 * Each typed getter takes an alert id, and each list method takes no filter; both forward
	 * straight to the connector.
	 */
	@Override
	public ApplicationVolumeAlert getApplicationVolumeAlert(long pId)
	{
		return mAlertingAIDL.getApplicationVolumeAlert(pId);
	}

	@Override
	public List<ApplicationVolumeAlert> getApplicationVolumeAlerts()
	{
		return mAlertingAIDL.getApplicationVolumeAlerts();
	}

	@Override
	public BatteryAlert getBatteryAlert(long pId)
	{
		return mAlertingAIDL.getBatteryAlert(pId);
	}

	@Override
	public List<BatteryAlert> getBatteryAlerts()
	{
		return mAlertingAIDL.getBatteryAlerts();
	}

	@Override
	public CellularVolumeAlert getCellularVolumeAlert(long pId)
	{
		return mAlertingAIDL.getCellularVolumeAlert(pId);
	}

	@Override
	public List<CellularVolumeAlert> getCellularVolumeAlerts()
	{
		return mAlertingAIDL.getCellularVolumeAlerts();
	}

	@Override
	public NoCoverageAlert getNoCoverageAlert(long pId)
	{
		return mAlertingAIDL.getNoCoverageAlert(pId);
	}

	@Override
	public List<NoCoverageAlert> getNoCoverageAlerts()
	{
		return mAlertingAIDL.getNoCoverageAlerts();
	}

	@Override
	public OutgoingCallDurationAlert getOutgoingCallDurationAlert(long pId)
	{
		return mAlertingAIDL.getOutgoingCallDurationAlert(pId);
	}

	@Override
	public List<OutgoingCallDurationAlert> getOutgoingCallDurationAlerts()
	{
		return mAlertingAIDL.getOutgoingCallDurationAlerts();
	}

	@Override
	public RoamingVolumeAlert getRoamingVolumeAlert(long pId)
	{
		return mAlertingAIDL.getRoamingVolumeAlert(pId);
	}

	@Override
	public List<RoamingVolumeAlert> getRoamingVolumeAlerts()
	{
		return mAlertingAIDL.getRoamingVolumeAlerts();
	}

	@Override
	public WifiVolumeAlert getWifiVolumeAlert(long pId)
	{
		return mAlertingAIDL.getWifiVolumeAlert(pId);
	}

	@Override
	public List<WifiVolumeAlert> getWifiVolumeAlerts()
	{
		return mAlertingAIDL.getWifiVolumeAlerts();
	}

	/**
	 * The prepare methods take no argument and return the alert object the connector builds;
	 * nothing is stored locally.
	 */
	@Override
	public ApplicationVolumeAlert prepareApplicationVolumeAlert()
	{
		return mAlertingAIDL.prepareApplicationVolumeAlert();
	}

	@Override
	public BatteryAlert prepareBatteryAlert()
	{
		return mAlertingAIDL.prepareBatteryAlert();
	}

	@Override
	public CellularVolumeAlert prepareCellularVolumeAlert()
	{
		return mAlertingAIDL.prepareCellularVolumeAlert();
	}

	@Override
	public NoCoverageAlert prepareNoCoverageAlert()
	{
		return mAlertingAIDL.prepareNoCoverageAlert();
	}

	@Override
	public OutgoingCallDurationAlert prepareOutgoingCallDurationAlert()
	{
		return mAlertingAIDL.prepareOutgoingCallDurationAlert();
	}

	@Override
	public RoamingVolumeAlert prepareRoamingVolumeAlert()
	{
		return mAlertingAIDL.prepareRoamingVolumeAlert();
	}

	@Override
	public WifiVolumeAlert prepareWifiVolumeAlert()
	{
		return mAlertingAIDL.prepareWifiVolumeAlert();
	}

	@Override
	public void removeAlert(Alert pAlert)
	{
		// Removal takes the alert object itself rather than its id, unlike the typed getters.
		mAlertingAIDL.removeAlert(pAlert);
	}

}
