package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.debug.DataSpoolerRecord;
import com.v3d.equalcore.external.manager.debug.DebugLogReport;

/**
 * Debug management interface.
 * Offers access to some methods and info usefull in debug stage.
 *
 *
 */
public interface EQDebugManager extends EQManagerInterface
{

    /**
     * Intent action "SDK stopped unexpectedly", sharing the com.v3d.equalone prefix with the other
     * broadcast actions. Receivers match this exact string, so renaming it stops existing
     * listeners from firing.
     */
    String ACTION_SDK_STOP_UNEXPECTEDLY = "com.v3d.equalone.ACTION_SDK_STOP_UNEXPECTEDLY";
  
    /**
     * This method sends the {@link DataSpoolerRecord} to the internal spooler in order to simulate
     * data reporting events.
     *
     * @param DataSpooler
     *
     */
    void sendDataSpooler(DataSpoolerRecord DataSpooler);
	
	
    /**
     * This method sends the logs.
     *
     * @param debugLogReport data to send
     *
     */
    void sendLogs(DebugLogReport debugLogReport);

    /**
     * This method clear all logs.
     *
     */
    void clearLogs();

    /**
     * This method returns true if file log is enabled, otherwise false
     *
     * @return true if file log is enabled, otherwise false
     *
     */
    boolean isLogEnabled();

    /**
     * This method returns size of log internal files
     *
     * @return size of log files, 0 if cleared
     *
     */
    long getLogSize();

    /**
     * Deactivates the protection.
     */
    void deactivateProtection();
}
