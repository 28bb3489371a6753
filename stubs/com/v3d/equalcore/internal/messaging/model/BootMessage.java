// Stand-in for the V3D EQualOne SDK: boot message of the SDK, as sent to its execution tracker.
package com.v3d.equalcore.internal.messaging.model;

import android.os.Bundle;

public class BootMessage {

    private final String mContent;
    private final Bundle mExtras;

    public BootMessage(String content, Bundle extras) {
        mContent = content;
        mExtras = extras;
    }

    public String getContent() {
        return mContent;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
