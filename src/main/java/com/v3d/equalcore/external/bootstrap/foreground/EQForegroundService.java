/*
 * Service with no binding that promotes itself to the foreground when its start intent carries a
 * Notification under EXTRA_FOREGROUND_NOTIFICATION, and otherwise stays a plain started service;
 * onDestroy removes the foreground notification.
 */
package com.v3d.equalcore.external.bootstrap.foreground;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.v3d.equalcore.internal.utils.EQLogger;

/**
 * Empty service that runs in the foreground with the notification given in its start intent.
 *
 */
public class EQForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system can restart the service with a null intent, which skips
        // promotion while the service keeps running.
        if (intent != null) {
            EQLogger.debug("FOREGROUND_SERVICE", "Start foreground service");

            // Get foreground notification from intent
            Notification foregroundNotification = intent.getParcelableExtra("EXTRA_FOREGROUND_NOTIFICATION");

            if (foregroundNotification != null) {
                EQLogger.debug("FOREGROUND_SERVICE", "Start service with notification:  " + foregroundNotification);
                // Because the id is fixed, repeated starts update the same notification instead of
                // stacking new ones.
                startForeground(546897532, foregroundNotification);

            } else {
                EQLogger.info("FOREGROUND_SERVICE", "Start standard background Service", new Object[0]);
            }
        }

        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EQLogger.debug("FOREGROUND_SERVICE", "Remove foreground service");
        stopForeground(true);
    }
}
