/*
 * Thin client over the process-wide CoreConnector singleton. connect initializes and connects it
 * with a static foreground flag and notification, and the status, manager and connection queries
 * all read from that singleton. The client registers itself as the core's listener and forwards
 * connect and disconnect events to the callbacks given to its Builder. After connecting, it
 * retries the DqaId request when the customer configuration is enabled and the status is 2. A
 * failed retry that was asked to keep retrying schedules EQRetryJobService on API 21 and later, or
 * starts EQRetryService below that.
 */
package com.v3d.equalcore.external.bootstrap;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.v3d.equalcore.external.DqaIdCallback;
import com.v3d.equalcore.external.error.DqaError;
import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.EQUserPreferencesManager;
import com.v3d.equalcore.internal.configuration.customer.CustomerConfig;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.io.IOException;
import java.util.List;

import sdk.core.broker.client.connection.CoreConnector;
import sdk.core.broker.client.connection.status.StatusInfo;

/**
 * <b>Main EQualOne API class for application did not implements EQApplication.</b>
 */
public class EQualOneApiClient implements DqaIdCallback, ConnectionCallbacks, EQManagerInterface {

    /**
     * Optional listener from the Builder; null is allowed and is checked before each forward.
     */
    private final ConnectionCallbacks mConnectionCallbacks;
    private final Context mContext;

    /**
     * Static and passed to CoreConnector.init on every connect; it is set only through
     * cacheNotification.
     */
    private static Notification notification = null;
    /**
     * Static: once set to true, every later connect from any instance initializes the core in
     * foreground mode.
     */
    private static boolean foreground = false;
    private NotificationChannel mNotificationChannel;

    /**
     * Fetched lazily from the core as manager 300 on first use, unless the package-private
     * constructor supplies it.
     */
    private EQUserPreferencesManager mSettingsManager;

    //==============================================================================================
    //  LIFE CYCLE Methods
    //==============================================================================================

    public void connect() {
        EQLogger.debug("OREO", "connect()");

        // init receives the static flag and notification as they stand at this moment.
        CoreConnector.init(mContext, foreground, notification);
        CoreConnector core = CoreConnector.getInstance();
        // The client itself, not the Builder's callbacks, listens to the core, so that it can
        // forward events and then add the DqaId retry.
        core.setConnectionCallbacks(this);
        core.connect();
    }

    public void connectForeground() {
        // Only the package-private constructor can clear this flag again.
        foreground = true;
        connect();
    }

    /**
     * Keep the first non-null notification given, shared by all instances
     *
     * @param notification the notification to be displayed
     */
    private synchronized void cacheNotification(Notification notification) {
        if (EQualOneApiClient.notification == null && notification != null) {
            EQualOneApiClient.notification = notification;
        }
    }

    //==============================================================================================
    //  SDK START METHODS
    //==============================================================================================

    public static boolean isSdkProcess(Application application) {
        // An app's extra processes are named with a ":suffix" after the package, so these two
        // suffixes mark the SDK's own processes.
        String processName = getProcessName(application, android.os.Process.myPid());

        boolean isSdkProcess = false;
        // When the name cannot be found, the process is treated as not belonging to the SDK.
        if (processName != null) {
            isSdkProcess = processName.endsWith(":equalone") ||
                    processName.endsWith(":equalonereport");
        }
        return isSdkProcess;
    }

    private boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    //==============================================================================================
    //  SDK ENABLE Methods
    //==============================================================================================

    public void enable(boolean isPermissionGranted) {
        // Passes the live core status, so the retry inside enable runs only if the core reports
        // status 2 right now.
        enable(isPermissionGranted, getStatus());
    }

    public boolean isEnable() {

        // When the core returns no manager, the lookup is tried again on the next call.
        if (mSettingsManager == null) {
            mSettingsManager = (EQUserPreferencesManager) getManager(300);
        }
        //Check status
        return (mSettingsManager != null) && mSettingsManager.isReportDataEnabled();
    }

    //==============================================================================================
    //  SDK CALLBACK Methods
    //==============================================================================================

    @Override
    public final void onConnected() {
        EQLogger.debug("OREO", "onConnected()");

        // The app's callbacks run first, before the DqaId retry below.
        if (mConnectionCallbacks != null) {
            mConnectionCallbacks.onConnected();
        }

        // If customer configuration has been enabled
        if (new CustomerConfig(mContext).isEnabled()) {

            // Retry Dqa Id request, no callback to notify, request is done internaly.
            if (getStatus() == 2) {
                // This client is passed as the callback, so the result is ignored; true makes a
                // failure schedule the background retry.
                retryDqaIdRequest(this, true);
            }
        }
    }

    @Override
    public final void onDisconnected(int cause) {
        EQLogger.debug("OREO", "onDisconnected()");

        if (mConnectionCallbacks != null) {
            mConnectionCallbacks.onDisconnected(cause);
        }
    }

    //==============================================================================================
    //  SDK GET Methods
    //==============================================================================================

    public EQManagerInterface getManager(int manager) {
        // The object the core returns for this id must be an EQManagerInterface, or the cast
        // throws ClassCastException.
        return (EQManagerInterface) CoreConnector.getInstance().getManager(manager);
    }

    public int getStatus() {
        StatusInfo userPreferencesState = CoreConnector.getInstance().getStatusInfo();

        // A missing status becomes 0, as parseStatus shows.
        return parseStatus(userPreferencesState);
    }

    public boolean isConnected() {
        return CoreConnector.getInstance().isConnected();
    }

    //==============================================================================================
    //  SDK RETRY DQA ID REQUEST Methods
    //==============================================================================================


    /**
     * Retry the request to server if the previous attempt has failed.
     *
     * @param retryIfNoSuccess true if user want that sdk continue to retry else false
     */
    public void retryDqaIdRequest(final DqaIdCallback callback, final boolean retryIfNoSuccess) {
        // Delegates with a null qualifier.
        retryDqaIdRequest(callback, null, retryIfNoSuccess);
    }

    //==============================================================================================
    // BUILDER Methods and Classes
    //==============================================================================================

    /**
     * Internal constructor of the API, used by the Builder
     */
    private EQualOneApiClient(Context context, ConnectionCallbacks connectionCallbacks, Notification notification, NotificationChannel notificationChannel) {
        mConnectionCallbacks = connectionCallbacks;
        mContext = context;
        mNotificationChannel = notificationChannel;

        // The channel is registered with the system when the client is built, not when it
        // connects.
        if (mNotificationChannel != null) {
            createNotificationChannel();
        }

        // Only the first non-null notification in the process is kept; later ones are ignored,
        // even when they come from a new Builder.
        cacheNotification(notification);
    }

    private void createNotificationChannel() {
        // NotificationChannel and createNotificationChannel exist only from API 26, so lower
        // versions skip registration even when a channel is given.
        if (isOreoOrLater()) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null && mNotificationChannel != null) {
                notificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
    }

    /**
     * Class Builder to buil instance of EQualOneApiClient.
     */
    public static final class Builder {

        private Context context;
        private ConnectionCallbacks callbacks;
        private Notification notification;
        private NotificationChannel notificationChannel;

        /**
         * Every setter is optional; unset values stay null, and the constructor then skips channel
         * creation and notification caching.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public Builder setNotificationChannel(NotificationChannel notificationChannel) {
            this.notificationChannel = notificationChannel;
            return this;
        }

        /**
         * Each build creates a new client, but all clients share the static foreground flag, the
         * cached notification and the CoreConnector singleton.
         */
        public EQualOneApiClient build() {
            return new EQualOneApiClient(this.context, this.callbacks, this.notification, this.notificationChannel);
        }
    }

    /**
     * Internal constructor of the API with a given settings manager and foreground flag
     *
     * @param mNotificationChannel channel of the notification (only on API >=26)
     * @param mSettingsManager setting of user preferences
     * @param isForeground true if the service is running in foreground
     *                     false otherwise
     */
    EQualOneApiClient(Context context, ConnectionCallbacks connectionCallbacks, Notification defaultNotification,
                      NotificationChannel mNotificationChannel, EQUserPreferencesManager mSettingsManager,
                      boolean isForeground) {
        mConnectionCallbacks = connectionCallbacks;
        mContext = context;
        this.mNotificationChannel = mNotificationChannel;

        if (mNotificationChannel != null) {
            createNotificationChannel();
        }

        cacheNotification(defaultNotification);
        // Unlike the Builder path, this overwrites the shared static flag, so it can also switch
        // foreground mode off for every instance.
        foreground = isForeground;

        // A manager given here skips the lazy lookup in isEnable and enable.
        this.mSettingsManager = mSettingsManager;
    }

    //==============================================================================================
    //  PRIVATE Methods
    //==============================================================================================

    /**
     * Parse the StatusInfo object to return only STATUS
     *
     * @param statusInfo to parse
     * @return int status
     */
    private int parseStatus(StatusInfo statusInfo) {
        Integer status = statusInfo.getStatus();

        // A null Integer would throw when auto-unboxed, so it maps to 0 instead.
        return status == null ? 0 : status;
    }

    /**
     * Get process name
     */
    private static String getProcessName(Context context, int pid) {
        // A null result makes isSdkProcess answer false.
        final String defaultProcessName = null;

        {
            String processName = null;

            java.io.BufferedReader cmdlineReader = null;
            try {
                // /proc/<pid>/cmdline holds NUL-separated arguments; ISO-8859-1 maps each byte to
                // exactly one char.
                cmdlineReader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                int c;
                final StringBuilder processNameBuilder = new StringBuilder();
                // read returns 0 at the first NUL and -1 at end of stream, so only the first
                // argument, the process name, is kept. For example, "pkg:equalone" followed by a
                // NUL yields "pkg:equalone".
                while ((c = cmdlineReader.read()) > 0) {
                    processNameBuilder.append((char) c);
                }

                // An empty file gives an empty string rather than null, and the ActivityManager
                // fallback is then skipped.
                processName = processNameBuilder.toString();
            } catch (IOException ignored) {
            } finally {
                try {
                    if (cmdlineReader != null)
                        cmdlineReader.close();
                } catch (IOException ignored) {
                }
            }

            // Only a failed read leaves null here.
            if (processName != null)
                return processName;
        }

        // Fallback on the running processes known by the ActivityManager
        final android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return defaultProcessName;

        final List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // Linear scan for the matching pid; if nothing matches, the default null is returned.
        for (android.app.ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return defaultProcessName;
    }

    //==============================================================================================
    //  FRIEND Methods
    //==============================================================================================

    void enable(boolean isPermissionGranted, int connectionStatus) {
        // Same lazy manager lookup as in isEnable.
        if (mSettingsManager == null) {
            mSettingsManager = (EQUserPreferencesManager) getManager(300);
        }

        if (mSettingsManager != null) {
            // The user's choice is stored even when the retry below does not run.
            mSettingsManager.setReportDataEnabled(isPermissionGranted);
        }

        // A retry runs only when permission is granted and the given status is 2; revoking
        // permission never sends a request.
        if (isPermissionGranted && connectionStatus == 2) {
            retryDqaIdRequest(this, true);
        }
    }

    //==============================================================================================
    //  DEFAULT EMPTY Methods
    //==============================================================================================

    @Override
    public void onDqaIdAccepted() {

    }

    public void onCouponSuccess() {

    }

    public void onCouponFailed(DqaError error) {

    }

    /**
     * Empty handlers, like onDqaIdAccepted above, let the client act as its own callback for the
     * internal retries in onConnected and enable, where the result is ignored.
     */
    @Override
    public void onError(DqaError error) {

    }

    /**
     * Asks the core's status object to resend the id under the given qualifier. On success it
     * refreshes the status before notifying the caller. On failure it may schedule a background
     * retry and then reports the error. The callback must not be null, because both paths call it.
     */
    public void retryDqaIdRequest(final DqaIdCallback callback, final String qualifier, final boolean retryIfNoSuccess) {

        CoreConnector.getInstance().getStatusInfo().retryDqaIdRequest(qualifier, new DqaIdCallback() {
            @Override
            public void onDqaIdAccepted() {

                // The refresh is requested before the caller's callback runs.
                CoreConnector.getInstance().getStatusInfo().refresh();

                callback.onDqaIdAccepted();
            }

            @Override
            public void onError(DqaError dqaError) {
                if (retryIfNoSuccess) {

                    try {
                        // JobScheduler exists from API 21; older versions fall back to the service
                        // that watches connectivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            scheduleRetryJob();
                        } else {

                            mContext.startService(new Intent(mContext, EQRetryService.class));
                        }
                    } catch (IllegalStateException ise) {
                        // An IllegalStateException from scheduling or starting the service is only
                        // logged, and the caller still receives onError below.
                        Log.w("API-CLIENT", "Caught exception :", ise);

                    }
                }
                // Reported whether or not a background retry was scheduled.
                callback.onError(dqaError);
            }
        });


    }
    /**
     * Schedule to retry
     * <p/>
     * This method is guaranty to be used only if api is 21 >=
     */
    private void scheduleRetryJob() {

        JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {

            // One fixed id for every schedule call, so at most one retry job exists at a time.
            int jobId = 4567;

            // Case: only one job MUST run at the same time,
            // Old job must be cancelled to avoid multiple run in the same time
            jobScheduler.cancel(jobId);

            // The job targets EQRetryJobService in this app; NETWORK_TYPE_ANY holds it back until
            // some network is available.
            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(jobId, new ComponentName(mContext.getPackageName(), EQRetryJobService.class.getName()));
            jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            // Scheduling under an id already in use replaces the pending job; the cancel above
            // also stops one that is already running.
            jobScheduler.schedule(jobInfoBuilder.build());
        }
    }
}
