/*
 * Exposes coverage and netstat results to the client by forwarding each call to one of two remote
 * interfaces given at construction, without caching and without changing arguments. Reads by
 * timestamp go to the coverage cube connector. Clearing data and adding or removing listeners go
 * to the instant-data interface, which other manager proxies in this package also receive.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.CoverageCubeConnector;
import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQCoverageManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.CoverageData;
import com.v3d.equalcore.external.manager.result.data.cube.NetstatData;

/**
 * client call chain
 * implementation of {@link EQCoverageManager}
 */
public class CoverageUserInterfaceManagerProxy implements EQCoverageManager, RemoteProxy {

    private final CoverageCubeConnector mCoverageUserInterfaceCubeConnector;

    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    /**
     * Package-private, so instances are built inside this package; InstantDataManagerProxy passes
     * in the instant-data interface it shares with its other sub-managers.
     */
    CoverageUserInterfaceManagerProxy(CoverageCubeConnector coverageUserInterfaceCubeConnector, InstantDataUserInterfaceAIDL instantDataUserInterfaceAIDL){
        this.mCoverageUserInterfaceCubeConnector = coverageUserInterfaceCubeConnector;
        this.mInstantDataUserInterfaceAIDL = instantDataUserInterfaceAIDL;
    }

    /** {@inheritDoc}
     *
     * call aidl <code>clearCoverageData</code> */
    @Override
    public boolean clearCoverageData(long logicId) {
        return mInstantDataUserInterfaceAIDL.clearCoverageData(logicId);
    }

    @Override
    public CoverageData getCoverageResults(long timestamp) {
        return mCoverageUserInterfaceCubeConnector.getCoverageData(timestamp);
    }

    @Override
    public NetstatData getNetstatResults(long timestamp) {
        return mCoverageUserInterfaceCubeConnector.getNetstatData(timestamp);
    }

    @Override
    public void registerInstantDataListener(InstantDataListener iListeners) {
        // Registration uses the coverage-specific method of the shared interface, and
        // unregisterInstantDataListener uses the matching coverage unregister call.
        mInstantDataUserInterfaceAIDL.registerCoverageListener(iListeners);
    }

    @Override
    public void unregisterInstantDataListener(InstantDataListener iListeners) {
        mInstantDataUserInterfaceAIDL.unregisterCoverageListener(iListeners);
    }

    @Override
    public boolean isAvailable() {
        // Returns true without checking the remote side.
        return true;
    }
}
