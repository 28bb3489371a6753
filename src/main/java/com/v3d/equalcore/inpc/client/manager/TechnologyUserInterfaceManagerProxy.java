/*
 * Routes EQTechnologyManager calls to two delegates. The best and mean technology maps, keyed by
 * type and timestamp, come from the cube connector. Clearing technology data and registering or
 * unregistering instant-data listeners go to the instant-data AIDL interface through its
 * technology-specific methods. Nothing is kept beyond these two references, and isAvailable
 * returns true unconditionally.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.InstantDataUserInterfaceAIDL;
import sdk.client.ipc.manager.proxy.remote.TechnologyUserInterfaceCubeConnector;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQTechnologyManager;
import com.v3d.equalcore.external.manager.instantdata.InstantDataListener;
import com.v3d.equalcore.external.manager.result.data.cube.BestTechnologyMap;
import com.v3d.equalcore.external.manager.result.data.cube.MeanTechnologyMap;

/**
 * This class is used as a proxy and implements EQTechnologyManager.
 * For every method of EQTechnologyManager it calls the {@link InstantDataUserInterfaceAIDL}
 * or {@link TechnologyUserInterfaceCubeConnector} methods to perform the proxying.
 */
public class TechnologyUserInterfaceManagerProxy implements EQTechnologyManager, RemoteProxy {

    private final TechnologyUserInterfaceCubeConnector mTechnologyUserInterfaceCubeConnector;
    private InstantDataUserInterfaceAIDL mInstantDataUserInterfaceAIDL;

    /**
     * The constructor is package-private, so only code in this package can build the proxy.
     * Neither argument is checked for null, and a null one surfaces only when a method that uses
     * it is called.
     */
    TechnologyUserInterfaceManagerProxy(TechnologyUserInterfaceCubeConnector cubeConnector, InstantDataUserInterfaceAIDL instantDataUserInterface) {
        mTechnologyUserInterfaceCubeConnector = cubeConnector;
        mInstantDataUserInterfaceAIDL = instantDataUserInterface;
    }


    @Override
    public boolean clearTechnologyData(long timestamp) {
        return mInstantDataUserInterfaceAIDL.clearTechnologyData(timestamp);
    }

    @Override
    public BestTechnologyMap getBestTechnologyMap(int type, long timestamp) {
        return mTechnologyUserInterfaceCubeConnector.getBestTechnologyMap(type, timestamp);
    }

    @Override
    public MeanTechnologyMap getMeanTechnologyMap(int type, long timestamp) {
        return mTechnologyUserInterfaceCubeConnector.getMeanTechnologyMap(type, timestamp);
    }


    @Override
    public void registerInstantDataListener(InstantDataListener listener) {
        // Registration here, and the matching unregister below, use the technology-specific
        // methods of the instant-data interface, while the voice proxy calls the voice-specific
        // pair on the same interface type.
        mInstantDataUserInterfaceAIDL.registerTechnologyListener(listener);
    }

    @Override
    public void unregisterInstantDataListener(InstantDataListener listener) {
        mInstantDataUserInterfaceAIDL.unregisterTechnologyListener(listener);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
