/*
 * Passes permission-change notifications from the client to the remote permissions manager
 * interface; the proxy holds only that interface and always reports itself as available.
 */
package com.v3d.equalcore.inpc.client.manager;

import app.core.inpc.client.proxy.aidl.PermissionsManagerAIDL;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQPermissionsManager;

public class PermissionsManagerProxy implements EQPermissionsManager, RemoteProxy {

    private PermissionsManagerAIDL mPermissionsManagerAIDLProxy;

    public PermissionsManagerProxy(PermissionsManagerAIDL PermissionsManagerAIDL) {
        mPermissionsManagerAIDLProxy = PermissionsManagerAIDL;
    }

    @Override
    public void onPermissionsChanged() {
        mPermissionsManagerAIDLProxy.onPermissionsChanged();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
