/*
 * Exposes the agent settings manager of another process through an AgentSettingsAIDL connector.
 * Custom values of every type travel as strings, identified by an int key plus a tag: "DOUBLE",
 * "INTEGER" or "STRING". Setters format the value with String.valueOf. Getters parse it back and
 * fall back to the caller's default when the connector returns null. KPI overloaders are wrapped
 * in a Binder callback stub so the other process can call back into the caller's code.
 */
package com.v3d.equalcore.inpc.client.manager;

import android.os.RemoteException;

import remote.service.client.manager.proxy.RemoteProxy;
import remote.service.client.manager.proxy.connector.AgentSettingsAIDL;

import com.v3d.equalcore.external.manager.EQAgentSettingsManager;
import com.v3d.equalcore.external.manager.KpiOverloader;
import com.v3d.equalcore.inpc.aidl.callback.KpiOverloadCallback;

/**
 * Proxy to other process agent settings manager
 *
 */
public class AgentSettingsManagerProxy implements EQAgentSettingsManager, RemoteProxy
{

	/**
	 * Proxy to AIDL
	 */
	private AgentSettingsAIDL mAgentSettingsAIDL;
	
	/**
	 * Create proxy from related connector
	 * @param pAgentSettingsAIDL Connector of the AIDL
	 */
	public AgentSettingsManagerProxy(AgentSettingsAIDL pAgentSettingsAIDL)
	{
		//Save AIDL proxy
		mAgentSettingsAIDL = pAgentSettingsAIDL;
	}
	
	/**
	 * Constant true; the connector is not consulted.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public double getCustomDouble(int pCustomKey, double pDefaultValue)
	{
		String pValue = mAgentSettingsAIDL.getCustomValue("DOUBLE", pCustomKey);
		if(pValue != null)
		{
			// A stored "1.5" parses to 1.5. A non-numeric string makes parseDouble throw
			// NumberFormatException rather than returning the default.
			return Double.parseDouble(pValue);
		}
		else
		{
			return pDefaultValue;
		}
		
	}

	@Override
	public int getCustomInt(int pCustomKey, int pDefaultValue)
	{
		String pValue = mAgentSettingsAIDL.getCustomValue("INTEGER", pCustomKey);
		if(pValue != null)
		{
			// For example, setCustomInt(5, 42) stores "42" under the INTEGER tag and key 5, and
			// that string parses back to 42 here. A stored "4.2" would throw
			// NumberFormatException.
			return Integer.parseInt(pValue);
		}
		else
		{
			return pDefaultValue;
		}

	}

	@Override
	public String getCustomString(int pCustomKey, String pDefaultValue)
	{
		String pValue = mAgentSettingsAIDL.getCustomValue("STRING", pCustomKey);
		if(pValue != null)
		{
			return pValue;
		}
		else
		{
			return pDefaultValue;
		}

	}

	@Override
	public boolean isHttpEncryptionEnabled()
	{
		return mAgentSettingsAIDL.isHttpEncryptionEnabled();
	}

	@Override
	public boolean isLambert2Enabled()
	{
		return mAgentSettingsAIDL.isLambert2Enabled();
	}

	@Override
	public boolean isOverloadedKpi(String pKpiName)
	{
		return mAgentSettingsAIDL.isOverloadedKpi(pKpiName);
	}

	@Override
	public boolean overloadKpi(String pKpiName, final KpiOverloader pOverLoader)
	{
		// A fresh stub is created on each call. It forwards every remote overload request to the
		// caller's KpiOverloader and returns that overloader's XML unchanged.
		return mAgentSettingsAIDL.overloadKpi(pKpiName, new KpiOverloadCallback.Stub()
		{
			@Override
			public String overload(String pKpiName, String pXmlContent) throws RemoteException
			{
				return pOverLoader.overload(pKpiName, pXmlContent);
			}
		});
	}

	@Override
	public boolean removeCustomDouble(int pCustomKey)
	{
		return mAgentSettingsAIDL.removeCustomValue("DOUBLE", pCustomKey);
	}

	@Override
	public boolean removeCustomInt(int pCustomKey)
	{
		return mAgentSettingsAIDL.removeCustomValue("INTEGER", pCustomKey);
	}

	@Override
	public boolean removeCustomString(int pCustomKey)
	{
		return mAgentSettingsAIDL.removeCustomValue("STRING", pCustomKey);
	}

	@Override
	public boolean removeOverloadedKpi(String pKpiName)
	{
		return mAgentSettingsAIDL.removeOverloadedKpi(pKpiName);
	}

	@Override
	public boolean setCustomDouble(int pCustomKey, double pCustomValue)
	{
		return mAgentSettingsAIDL.setCustomValue("DOUBLE", pCustomKey, String.valueOf(pCustomValue));
	}

	@Override
	public boolean setCustomInt(int pCustomKey, int pCustomValue)
	{
		return mAgentSettingsAIDL.setCustomValue("INTEGER", pCustomKey, String.valueOf(pCustomValue));
	}

	@Override
	public boolean setCustomString(int pCustomKey, String pCustomValue)
	{
		// The string is passed on as given, with no formatting step like the numeric setters use.
		return mAgentSettingsAIDL.setCustomValue("STRING", pCustomKey, pCustomValue);
	}

	@Override
	public void setLambert2Enabled(boolean pActivation)
	{
		mAgentSettingsAIDL.setLambert2Enabled(pActivation);
	}

	@Override
	public boolean overloadKpi(String pKpiName, final KpiOverloader pOverLoader, boolean pOverwriteLocalConf)
	{
		// Same wrapping as the two-argument overloadKpi, with the overwrite flag forwarded to the
		// connector as well.
		return mAgentSettingsAIDL.overloadKpi(pKpiName, new KpiOverloadCallback.Stub()
		{
			@Override
			public String overload(String pKpiName, String pXmlContent) throws RemoteException
			{
				return pOverLoader.overload(pKpiName, pXmlContent);
			}
		}, pOverwriteLocalConf);
	}

	
}
