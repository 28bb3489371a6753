/*
 * Wakes the application's tasks whenever this receiver gets a broadcast: it logs, wraps the
 * context in an ApplicationContextHolder and starts a RebootWakeupTask with both.
 */
package com.v3d.equalcore.external.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.v3d.equalcore.internal.task.RebootWakeupTask;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

/**
 * Receiver that wakes up the application tasks after a device reboot.
 */
public class WatchDogReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.v("WATCHDOG", "Wakeup application after reboot device.");

        ApplicationContextHolder contextHolder = new ApplicationContextHolder(context);
        // Runs on every broadcast delivered here, because the intent's action is never checked.
        new RebootWakeupTask(context, contextHolder).start();
    }
}
