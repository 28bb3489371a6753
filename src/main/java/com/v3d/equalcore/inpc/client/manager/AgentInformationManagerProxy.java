/*
 * Exposes the agent information manager of another process by forwarding each call to the
 * AgentInfoAIDL connector given at construction. Most methods return the connector's answer
 * unchanged. The others adapt types at the boundary: enum arguments travel as their ordinal ints,
 * URL strings are parsed into URL objects, and scenario steps arrive as Bundles whose serialized
 * payload is unpacked. The connector is the only state kept, so calls need no order beyond
 * construction.
 */
package com.v3d.equalcore.inpc.client.manager;

import android.os.Bundle;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.AgentInfoAIDL;

import com.v3d.equalcore.external.ClusterStatus;
import com.v3d.equalcore.external.CouponListener;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.EQAgentInformationManager;
import com.v3d.equalcore.external.manager.configuration.ConfigurationUpdateListener;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Proxy to other process agent information manager
 *
 */
public class AgentInformationManagerProxy implements EQAgentInformationManager, RemoteProxy
{

	/**
	 * Proxy to AIDL
	 */
	private AgentInfoAIDL mAgentInfoAIDLProxy;

	/**
	 * Create proxy from related connector
	 * @param pAgentInfoAIDLProxy Connector of the AIDL
	 */
	public AgentInformationManagerProxy(AgentInfoAIDL pAgentInfoAIDLProxy)
	{
		//Save proxy reference
		mAgentInfoAIDLProxy = pAgentInfoAIDLProxy;
	}

	/**
	 * Reports availability as a constant true without asking the connector, so it says nothing
	 * about whether the other process can be reached.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public boolean activateBatteryProtection()
	{
		return mAgentInfoAIDLProxy.activateBatteryProtection();
	}

	@Override
	public int getAbsoluteMaxSizeDefinedForSpooler()
	{
		return mAgentInfoAIDLProxy.getAbsoluteMaxSizeDefinedForSpooler();
	}

	@Override
	public String getAgentVersion()
	{
		return mAgentInfoAIDLProxy.getAgentVersion();
	}

	@Override
	public int getBatteryProtectionDisableDelay()
	{
		return mAgentInfoAIDLProxy.getBatteryProtectionDisableDelay();
	}

	@Override
	public int getBatteryProtectionLevel()
	{
		return mAgentInfoAIDLProxy.getBatteryProtectionLevel();
	}

	@Override
	public String getClusterId()
	{
		return mAgentInfoAIDLProxy.getClusterId();
	}

	@Override
	public ClusterStatus getClusterStatus()
	{
		return mAgentInfoAIDLProxy.getClusterStatus();
	}

	@Override
	public int getConfigurationId()
	{
		return mAgentInfoAIDLProxy.getConfigurationId();
	}

	@Override
	public long getConfigurationTimestamp()
	{
		return mAgentInfoAIDLProxy.getConfigurationTimestamp();
	}

	@Override
	public EQLiveData getCurrentConditions(EQLiveDataEnum... pLiveDataEnum)
	{
		// Each enum is sent across the connector as its ordinal, so the receiving side must read
		// the ints with the same enum order. For example, two values with ordinals 3 and 0 become
		// the array [3, 0], and an empty argument list sends an empty array.
		int[] mLiveDataInt = new int[pLiveDataEnum.length];
		for(int i = 0; i < pLiveDataEnum.length; i++)
			mLiveDataInt[i] = pLiveDataEnum[i].ordinal();
		
		return mAgentInfoAIDLProxy.getCurrentConditions(mLiveDataInt);
	}

	@Override
	public URL getDownloadUrlAgent()
	{
		URL pAgentUrl = null;
		try
		{
			// The connector hands back a string. If that string cannot be parsed as a URL, the
			// stack trace is printed and null is returned instead of throwing.
			pAgentUrl = new URL(mAgentInfoAIDLProxy.getDownloadUrlAgent());
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		
		return pAgentUrl;
	}

	@Override
	public String getDqaId()
	{
		return mAgentInfoAIDLProxy.getDqaId();
	}

	@Override
	public String getFolder()
	{
		return mAgentInfoAIDLProxy.getFolder();
	}

	@Override
	public int getMaxDurationDefinedForSpooler()
	{
		return mAgentInfoAIDLProxy.getMaxDurationDefinedForSpooler();
	}

	@Override
	public int getRelativeMaxSizeDefinedForSpooler()
	{
		return mAgentInfoAIDLProxy.getRelativeMaxSizeDefinedForSpooler();
	}

	@Override
	public String getSMSCGatewayNumber()
	{
		return mAgentInfoAIDLProxy.getSMSCGatewayNumber();
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<EQOnClickStepDetail> getScenarioChainedTests()
	{
		// Each step arrives as a Bundle whose serializable value under the key "DATA" is the step
		// detail. The result keeps the list order, and an empty list gives an empty result. A
		// Bundle without that key adds a null entry, and a value of another type fails the cast.
		List<Bundle> pScenarioChainedTest = mAgentInfoAIDLProxy.getScenarioChainedTests();
		ArrayList<EQOnClickStepDetail> pRes = new ArrayList<EQOnClickStepDetail>();

		for(Bundle pStepBundle : pScenarioChainedTest)
		{
			pRes.add((EQOnClickStepDetail) pStepBundle.getSerializable("DATA"));
		}
		return pRes;
	}

	@Override
	public URL getServerURL()
	{
		URL pServerURL = null;
		try
		{
			// Unlike getDownloadUrlAgent, a string that cannot be parsed is dropped without
			// printing anything, and the method returns null.
			pServerURL = new URL(mAgentInfoAIDLProxy.getServerURL());
		}
		catch (MalformedURLException e)
		{

		}
		return pServerURL;
	}

	@Override
	public boolean isBatteryProtectionActive()
	{
		return mAgentInfoAIDLProxy.isBatteryProtectionActive();
	}

	@Override
	public boolean isBatteryProtectionEnabled()
	{
		return mAgentInfoAIDLProxy.isBatteryProtectionEnabled();
	}

	@Override
	public boolean isIdleDataCollect()
	{
		return mAgentInfoAIDLProxy.isIdleDataCollect();
	}

	@Override
	public boolean isLicenseActive()
	{
		return mAgentInfoAIDLProxy.isLicenseActive();
	}

	@Override
	public boolean isLocationEnabledFromConfiguration(EQService pService, EQServiceMode pServiceMode)
	{
		// The service ordinal goes first and the mode ordinal second, matching this method's own
		// parameter order.
		return mAgentInfoAIDLProxy.isLocationEnabledFromConfiguration(pService.ordinal(), pServiceMode.ordinal());
	}

	@Override
	public boolean isLocationEnabledFromGlobalConfiguration()
	{
		return mAgentInfoAIDLProxy.isLocationEnabledFromGlobalConfiguration();
	}

	@Override
	public boolean isReportDataEnabledInRoaming()
	{
		return mAgentInfoAIDLProxy.isReportDataEnabledInRoaming();
	}

	@Override
	public boolean isRoamingProtectionActive()
	{
		return mAgentInfoAIDLProxy.isRoamingProtectionActive();
	}

	@Override
	public boolean isRoamingProtectionEnabled()
	{
		return mAgentInfoAIDLProxy.isRoamingProtectionEnabled();
	}

	@Override
	public boolean isSchedulingProtectionActive()
	{
		return mAgentInfoAIDLProxy.isSchedulingProtectionActive();
	}

	@Override
	public boolean isServiceActive(EQServiceMode pServiceMode, EQService pService)
	{
		// Here the mode ordinal goes first and the service ordinal second, the reverse of
		// isLocationEnabledFromConfiguration. Keep each call's argument order when editing either
		// one.
		return mAgentInfoAIDLProxy.isServiceActive(pServiceMode.ordinal(), pService.ordinal());
	}

	@Override
	public void setBatteryProtectionDisableDelay(int pDelay)
	{
		mAgentInfoAIDLProxy.setBatteryProtectionDisableDelay(pDelay);
	}

	@Override
	public void setClusterId(String pClusterId)
	{
		mAgentInfoAIDLProxy.setClusterId(pClusterId);
	}

	@Override
	public void submitCoupon(String pCouponId, CouponListener pListener)
	{
		// The listener is passed on unchanged and nothing is returned here, so the caller learns
		// the outcome only through what the connector does with that listener.
		mAgentInfoAIDLProxy.submitCoupon(pCouponId, pListener);
	}

	@Override
	public void updateConfiguration(ConfigurationUpdateListener pConfigurationUpdate)
	{
		mAgentInfoAIDLProxy.updateConfiguration(pConfigurationUpdate);
	}

}
