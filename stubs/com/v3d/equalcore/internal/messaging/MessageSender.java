// Stand-in for the V3D EQualOne SDK: hands a message to the execution tracker that records it.
package com.v3d.equalcore.internal.messaging;

import com.v3d.equalcore.internal.messaging.model.BootMessage;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;

public final class MessageSender {

    private MessageSender() {
    }

    public static void send(BootMessage message, ExecutionTracker tracker) {
        tracker.record(message);
    }
}
