/*
 * Forwards each debug operation straight to the debug manager remote interface given at
 * construction: clearing and sending logs, reading the log size and state, sending a data spooler
 * record and deactivating protection. Nothing beyond that interface is stored here, so each getter
 * reports the remote side at the time of the call.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.DebugManagerAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQDebugManager;
import com.v3d.equalcore.external.manager.debug.DataSpoolerRecord;
import com.v3d.equalcore.external.manager.debug.DebugLogReport;

public class DebugManagerProxy implements EQDebugManager, RemoteProxy {

    private DebugManagerAIDL mDebugManagerAIDLProxy;

    public DebugManagerProxy(DebugManagerAIDL DebugManagerAIDL) {
        mDebugManagerAIDLProxy = DebugManagerAIDL;
    }
    @Override
    public void clearLogs() {
        mDebugManagerAIDLProxy.clearLogs();

    }

    @Override
    public void deactivateProtection() {
        mDebugManagerAIDLProxy.deactivateProtection();
    }

    @Override
    public long getLogSize() {
        return mDebugManagerAIDLProxy.getLogSize();
    }

    @Override
    public boolean isLogEnabled() {
        return mDebugManagerAIDLProxy.isLogEnabled();
    }

    @Override
    public void sendDataSpooler(DataSpoolerRecord record) {
        mDebugManagerAIDLProxy.sendDataSpooler(record);

    }

    @Override
    public void sendLogs(DebugLogReport serializedReport) {
        mDebugManagerAIDLProxy.sendLogs(serializedReport);

    }

    @Override
    public boolean isAvailable() {
        // Returns true without consulting the remote interface.
        return true;
    }
}
