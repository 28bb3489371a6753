package com.v3d.equalcore.external.bootstrap;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.os.Build;

import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.internal.utils.EQLogger;

/**
 * <b>SDK connection handling.</b>
 * <p/>
 * EQApplication provides mechanism to:
 * - Bind EQualCore SDK onCreate of the application lifecycle.
 * - Provide notification when the SDK is connected or disconnected.
 */

public abstract class EQApplication extends Application implements ConnectionCallbacks, EQManagerInterface {


    /**
     * Null before onCreate, and it stays null when onCreate returns early. Callers of
     * getCoreClient must handle null.
     */
    protected EQualOneApiClient mCoreClient;

    //==============================================================================================
    // GETTERS & SETTERS Methods
    //==============================================================================================

    public EQualOneApiClient getCoreClient() {
        return mCoreClient;
    }


    //==============================================================================================
    //  INHERITANCE Methods
    //==============================================================================================

    @Override
    public void onCreate() {
        super.onCreate();

        // The application object is also created in the SDK's own processes, and binding from
        // there is skipped.
        if (EQualOneApiClient.isSdkProcess(this)) {
            return;
        }

        // This is checked before any notification is requested, so provideNotification is not
        // called when binding is refused.
        if (!isAllowedToBindToEQualOne()) {
            return;
        }

        Notification notification = provideNotification();
        NotificationChannel notificationChannel = provideNotificationChannel();

        EQualOneApiClient.Builder builder = new EQualOneApiClient.Builder(this);
        builder.setCallbacks(this);

        // Foreground needs a notification plus one of two things: a channel on O and later, or
        // displayForegroundNotificationBelowOreoVersion returning true on any version.
        if ((notification != null && notificationChannel != null && isOreoOrLater()) || (notification != null && displayForegroundNotificationBelowOreoVersion())) {
            /**
             * Connect as a foreground service
             * (especially usefull for Android above or equal O)
             */

            builder.setNotificationChannel(notificationChannel);
            builder.setNotification(notification);

            // The client constructor registers the channel and caches the notification. Both must
            // therefore be set on the builder before build.
            mCoreClient = builder.build();

            EQLogger.debug("OREO", "connectForeground");
            mCoreClient.connectForeground();

        } else {


            /**
             * Connect as a simple background service
             */
            mCoreClient = builder.build();

            EQLogger.debug("OREO", "connect");
            mCoreClient.connect();
        }
    }

    //==============================================================================================
    //  SDK CALLBACK Methods
    //==============================================================================================

    @Override
    public void onConnected() {

    }

    /**
     * No-op by default, like onConnected above. Subclasses override these to react to connection
     * changes.
     */
    @Override
    public void onDisconnected(int cause) {

    }

    //==============================================================================================
    //  SDK NOTIFICATION Methods
    //==============================================================================================

    /**
     * Provide notification to be displayed in the status bar while the service is running as a
     * foreground service.
     * <p>
     * The notification is used:
     * - on Android version above or equal O if this method and provideNotificationChannel() return non-null objects,
     * - whatever the Android version if displayForegroundNotificationBelowOreoVersion() is overridden to return true,
     *
     * @return the Notification object
     */
    protected Notification provideNotification() {
        // The default null keeps the SDK in plain background mode.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected NotificationChannel provideNotificationChannel() {
        // The default null also prevents foreground mode on O and later unless
        // displayForegroundNotificationBelowOreoVersion returns true.
        return null;
    }

    //==============================================================================================
    //  SDK START CHECK HELPERS Methods
    //==============================================================================================

    /**
     * Tells whether the application may bind to the SDK when it is created.
     *
     * @return true to bind (default behavior), false to skip binding
     */
    public boolean isAllowedToBindToEQualOne() {
        return true;
    }

    /**
     * Override this method if you want to display notification in background in case
     * Android version is below 'O'.
     * If you want to hide the notification when on a Build < Build.VERSION_CODES.O,
     * just don't overriden this method or return false in this method.
     *
     * @return flag true if foreground notification is displayed when on Build < Build.VERSION_CODES.O
     * false otherwise (default behavior)
     */
    protected boolean displayForegroundNotificationBelowOreoVersion() {
        return false;
    }

    private boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
