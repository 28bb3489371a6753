/*
 * Provides battery figures from another process. Level and lost-level queries for a date go to a
 * BatteryUserInterfaceCubeConnector, while clearing and listener registration go to an
 * InstantDataUserInterfaceAIDL.
 */
package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.BatteryUserInterfaceCubeConnector;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;

import com.v3d.equalcore.external.manager.EQBatteryManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.BatteryLevelData;
import com.v3d.equalcore.external.manager.result.data.cube.LostBatteryLevelData;

import java.util.Date;

/**
 * Proxy to other process battery manager
 * 
 *
 */
public class BatteryUserInterfaceManagerProxy implements EQBatteryManager, RemoteProxy
{
	//Proxy to cube
	private final BatteryUserInterfaceCubeConnector mBatteryUserInterfaceCubeConnector;
	
	//Proxy to AIDL
	private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;
	
	/**
	 * BatteryUserInterfaceManagerProxy constructor
	 * @param pInMemoryCubeConnector Proxy to cube
	 * @param pInstantDataUserInterfaceAIDL Proxy to AIDL
	 */
	BatteryUserInterfaceManagerProxy(BatteryUserInterfaceCubeConnector pInMemoryCubeConnector, InstantDataUserInterfaceAIDL pInstantDataUserInterfaceAIDL)
	{
		mBatteryUserInterfaceCubeConnector = pInMemoryCubeConnector;
		mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
	}

	@Override
	public boolean isAvailable()
	{
		// Constant true; no remote check is made.
		return true;
	}
	
	@Override
	public boolean clearBatteryData(long pId)
	{
		// Clearing is done by id through the AIDL connector, not through the cube that answers the
		// level queries.
		return mInstantDataUserInterfaceAIDL.clearBatteryData(pId);
	}
	
	@Override
	public BatteryLevelData getBatteryLevels(Date pDate)
	{
		return mBatteryUserInterfaceCubeConnector.getBatteryLevels(pDate);
	}
	
	@Override
	public void registerInstantDataListener(InstantDataListener pInstantDataListener)
	{
		// The generic listener method maps onto the battery-specific register call of the AIDL
		// connector. ApplicationStatisticsManagerProxy calls a different method on the same
		// connector type.
		mInstantDataUserInterfaceAIDL.registerBatteryListener(pInstantDataListener);
	}
	
	@Override
	public void unregisterInstantDataListener(InstantDataListener pInstantDataListener)
	{
		// Removal also uses the battery-specific AIDL call, matching registerInstantDataListener.
		mInstantDataUserInterfaceAIDL.unregisterBatteryListener(pInstantDataListener);
	}

	@Override
	public LostBatteryLevelData getLostBatteryLevel(Date pDate)
	{
		// Takes the same date argument as getBatteryLevels and is answered by the same cube
		// connector.
		return mBatteryUserInterfaceCubeConnector.getLostBatteryLevel(pDate);
	}

}
