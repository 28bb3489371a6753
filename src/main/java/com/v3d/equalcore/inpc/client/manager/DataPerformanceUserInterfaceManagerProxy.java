/*
 * Gives the client Wi-Fi, data-access and mobile performance maps by forwarding each request to
 * the data performance cube connector, with the SIM slot identifier and starting timestamp passed
 * unchanged. Clearing stored data and adding or removing listeners go instead through the
 * instant-data interface, using its data-performance-specific methods. Nothing is cached here, so
 * every call reaches the remote side.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.DataPerformanceCubeConnector;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQDataPerformanceManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.DataAccessData;
import com.v3d.equalcore.external.manager.result.data.cube.MobilePerformanceData;
import com.v3d.equalcore.external.manager.result.data.cube.WifiPerformanceData;

public class DataPerformanceUserInterfaceManagerProxy implements EQDataPerformanceManager, RemoteProxy {

    private final DataPerformanceCubeConnector mDataPerformanceUserInterfaceCubeConnector;

    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    /**
     * Package-private constructor; InstantDataManagerProxy builds one and passes the instant-data
     * interface it shares among all its sub-managers.
     */
    DataPerformanceUserInterfaceManagerProxy(DataPerformanceCubeConnector performancesCubesAidl, InstantDataUserInterfaceAIDL instantDataUserInterfaceAIDL){
        this.mDataPerformanceUserInterfaceCubeConnector = performancesCubesAidl;
        this.mInstantDataUserInterfaceAIDL = instantDataUserInterfaceAIDL;
    }

    @Override
    public WifiPerformanceData getWifiPerformanceMap(int simSlotIdentifier, long fromTimeStamp) {
        // The three map readers differ only in which connector method they call, and each returns
        // the connector's result as is.
        return mDataPerformanceUserInterfaceCubeConnector.getWifiPerformanceData(simSlotIdentifier, fromTimeStamp);
    }

    @Override
    public DataAccessData getDataAccessMap(int simSlotIdentifier, long fromTimeStamp) {
        return mDataPerformanceUserInterfaceCubeConnector.getDataAccessData(simSlotIdentifier, fromTimeStamp);
    }

    @Override
    public MobilePerformanceData getMobilePerformanceMap(int simSlotIdentifier, long fromTimeStamp) {
        return mDataPerformanceUserInterfaceCubeConnector.getMobilePerformanceData(simSlotIdentifier, fromTimeStamp);
    }

    @Override
    public boolean clearDataPerformanceData(long logicId) {
        // Clears by logic identifier rather than by SIM slot and timestamp like the readers; the
        // boolean is the remote call's result.
        return mInstantDataUserInterfaceAIDL.clearDataPerformanceData(logicId);
    }

    @Override
    public void registerInstantDataListener(InstantDataListener iListeners) {
        mInstantDataUserInterfaceAIDL.registerDataPerformanceListener(iListeners);
    }

    @Override
    public void unregisterInstantDataListener(InstantDataListener iListeners) {
        mInstantDataUserInterfaceAIDL.unregisterDataPerformanceListener(iListeners);
    }

    @Override
    public boolean isAvailable() {
        // Always true, whatever the remote state.
        return true;
    }
}
