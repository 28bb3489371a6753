// Stand-in for the V3D EQualOne SDK: after a reboot, connects this process to the SDK service again.
package com.v3d.equalcore.internal.task;

import android.content.Context;

import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import sdk.core.broker.client.connection.CoreConnector;

public class RebootWakeupTask {

    private final ApplicationContextHolder mContextHolder;

    public RebootWakeupTask(Context context, ApplicationContextHolder contextHolder) {
        mContextHolder = contextHolder;
    }

    public void start() {
        CoreConnector.init(mContextHolder.getContext(), false, null);
        CoreConnector.getInstance().connect();
    }
}
