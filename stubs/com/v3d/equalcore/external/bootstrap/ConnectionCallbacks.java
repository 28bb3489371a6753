// Stand-in for the V3D EQualOne SDK: callbacks of the connection to the SDK service.
package com.v3d.equalcore.external.bootstrap;

public interface ConnectionCallbacks {

    void onConnected();

    void onDisconnected(int cause);
}
