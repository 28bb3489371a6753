// Stand-in for the V3D EQualOne SDK: tracker of one execution session of the SDK kernel.
package com.v3d.equalcore.internal.tracker;

import com.v3d.equalcore.internal.messaging.model.BootMessage;

public interface ExecutionTracker {

    long getId();

    String getSessionInfo();

    void record(BootMessage message);
}
