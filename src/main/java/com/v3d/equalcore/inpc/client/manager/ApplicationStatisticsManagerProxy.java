/*
 * Serves per-application traffic statistics from another process using two connectors. An
 * ApplicationStatisticsCube answers volume and statistics queries. An InstantDataUserInterfaceAIDL
 * clears stored data and registers or removes instant-data listeners. Each call is forwarded
 * unchanged. The listApplicationStatistics overloads differ only in how many filters they pass
 * along: application id, then network generation, then roaming flag.
 */
package com.v3d.equalcore.inpc.client.manager;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.ApplicationStatisticsCube;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;

import com.v3d.equalcore.external.manager.EQApplicationStatisticsManager;
import com.v3d.equalcore.external.manager.statistics.VolumesExchangedData;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.full.ApplicationStatistic;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.util.List;

/**
 * Proxy to other process application statistics manager
 * 
 */
public class ApplicationStatisticsManagerProxy  implements EQApplicationStatisticsManager, RemoteProxy
{
	/**
	 * Proxy to cube
	 */
	private final ApplicationStatisticsCube mApplicationStatisticsCube;
	/**
	 * Proxy to AIDL
	 */
	private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;
	
	/**
	 * ApplicationStatisticsManagerProxy constructor
	 * @param pApplicationStatisticsCube The cube connector
	 * @param pInstantDataUserInterfaceAIDL The AIDL connector
	 */
	ApplicationStatisticsManagerProxy(
			ApplicationStatisticsCube pApplicationStatisticsCube, 
			InstantDataUserInterfaceAIDL pInstantDataUserInterfaceAIDL)
	{
		//Save proxy reference
		mApplicationStatisticsCube = pApplicationStatisticsCube;
		// Both connectors are kept for the life of the proxy. The constructor is package-private,
		// so instances come from code in this package.
		mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
	}

	/**
	 * Constant true; neither connector is asked.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public boolean clearApplicationsStatisticsData(long pId)
	{
		return mInstantDataUserInterfaceAIDL.clearApplicationsStatisticsData(pId);
	}

	@Override
	public VolumesExchangedData getApplicationsVolumesExchanged(Long pByDate, Long pEndDate)
	{
		// Both bounds are boxed Long values handed to the cube as they are, so a null passes
		// through rather than being replaced here.
		return mApplicationStatisticsCube.getApplicationsVolumesExchanged(pByDate, pEndDate);
	}

	@Override
	public List<ApplicationStatistic> listApplicationStatistics(Long pByDate, Long pEndDate)
	{
		return mApplicationStatisticsCube.listApplicationStatistics(pByDate, pEndDate);
	}

	@Override
	public void registerInstantDataListener(InstantDataListener pInstantDataListener)
	{
		// Registration and the matching unregister call both go through the AIDL connector, so a
		// listener should be removed using the same object that was registered.
		mInstantDataUserInterfaceAIDL.registerInstantDataListener(pInstantDataListener);
	}
	
	@Override
	public void unregisterInstantDataListener(InstantDataListener pInstantDataListener)
	{
		mInstantDataUserInterfaceAIDL.unregisterInstantDataListener(pInstantDataListener);
	}

	@Override
	public List<ApplicationStatistic> listApplicationStatistics(Long pByDate, Long pEndDate, String pApplicationId)
	{
		// Adds an application id filter to the two-date query.
		return mApplicationStatisticsCube.listApplicationStatistics(pByDate, pEndDate, pApplicationId);
	}

	@Override
	public List<ApplicationStatistic> listApplicationStatistics(Long pByDate, Long pEndDate, String pApplicationId, EQNetworkGeneration pGeneration)
	{
		// Adds a network generation filter on top of the application id.
		return mApplicationStatisticsCube.listApplicationStatistics(pByDate, pEndDate, pApplicationId, pGeneration);
	}
	
	@Override
	public List<ApplicationStatistic> listApplicationStatistics(Long pByDate, Long pEndDate, String pApplicationId,
			EQNetworkGeneration pGeneration, Boolean pIsInRoaming)
	{
		// Adds a roaming flag. As a boxed Boolean it may be null, and it is passed through
		// unchanged like the other filters.
		return mApplicationStatisticsCube.listApplicationStatistics(pByDate, pEndDate, pApplicationId, pGeneration, pIsInRoaming);
	}

}
