// Stand-in for the V3D EQualOne SDK: life cycle events of the SDK kernel.
package com.v3d.equalcore.external;

public interface KernelListener {

    void onInitialized();

    void onInitializedSafeMode();

    void onStarted();

    void onStartedSafeMode();

    void onStopped(int killReason);

    void onReleased();
}
