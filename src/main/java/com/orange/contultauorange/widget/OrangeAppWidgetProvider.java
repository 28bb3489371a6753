/*
 * Home-screen widget provider that turns widget broadcasts into background update work. System
 * updates, app-requested refreshes and silent refreshes all reach scheduleJobWithExtras, which
 * packs the widget ids and two 0/1 flags into a JobScheduler job run by UpdateWidgetJobService.
 * Below Lollipop, updateAllWidgets starts UpdateWidgetService once per widget instead. Refresh
 * broadcasts first clear the shared API stores so the job fetches fresh data. It also records each
 * widget's latest size and emits analytics events.
 */
package com.orange.contultauorange.widget;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.orange.contultauorange.global.ApiStoreProvider;

import app.analytics.Analytics;

public class OrangeAppWidgetProvider extends AppWidgetProvider {
    public static final String REFRESH_ACTION = "com.orange.contultauorange.REFRESH_ACTION";
    public static final String REFRESH_SILENT_ACTION = "com.orange.contultauorange.REFRESH_SILENT_ACTION";

    /**
     * Prefix for per-widget preference keys; getCurrentMsisdnKey(7) yields
     * "CURRENT_MSISDN_FOR_WIDGET_KEY7".
     */
    private static final String CURRENT_MSISDN_FOR_WIDGET_KEY = "CURRENT_MSISDN_FOR_WIDGET_KEY";
    private static final String CURRENT_SUBSCRIBER_TYPE_FOR_WIDGET_KEY = "CURRENT_SUBSCRIBER_TYPE_FOR_WIDGET_KEY";

    public static final String ECO_MODE_ENABLED_KEY = "ECO_MODE_ENABLED_KEY";

    /**
     * Job ids identify scheduled jobs; scheduling again with the same id replaces the pending job,
     * so repeated requests of one kind collapse into one.
     */
    private static final int UPDATE_JOB_ID = 1223;
    private static final int REFRESH_JOB_ID = 4433;
    private static final int FORCE_UPDATE_JOB_ID = 5423;

    public static void updateAllWidgets(final Context context) {
        ComponentName thisWidget = new ComponentName(context, OrangeAppWidgetProvider.class);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        int[] allWidgetsIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // With no placed widgets nothing is scheduled or started.
        if (allWidgetsIds.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scheduleJob(FORCE_UPDATE_JOB_ID, context, allWidgetsIds, false);
            } else {
                int length = allWidgetsIds.length;
                for (int counter = 0; counter < length; counter++) {
                    // Below Lollipop each widget gets its own service start, carrying a
                    // one-element id array.
                    int[] singleIds = {allWidgetsIds[counter]};
                    updateViaService(context, singleIds, false);
                }
            }
        }
    }

    public static String getCurrentMsisdnKey(int appWidgetId) {
        return CURRENT_MSISDN_FOR_WIDGET_KEY + appWidgetId;
    }

    public static String getCurrentSubscriberTypeKey(int appWidgetId) {
        return CURRENT_SUBSCRIBER_TYPE_FOR_WIDGET_KEY + appWidgetId;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (newOptions != null) {
            // Bundle.getInt returns 0 when a key is absent, which the positive-size check below
            // filters out.
            int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

            int minWidthPx = (int) WidgetSizeHelper.dpToPixels(minWidth, context);

            // Only a size with both dimensions present is stored; the width was already converted
            // to pixels above.
            if (minWidth > 0 && minHeight > 0) {
                WidgetSizeHelper.getInstance().setWidgetSize(minWidthPx, (int) WidgetSizeHelper.dpToPixels(minHeight, context));
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Analytics.INSTANCE.trackNamedEvent("Widget_Deleted");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged.
        super.onReceive(context, intent);
        Bundle extras = intent.getExtras();
        // Intents without an action are ignored after the standard dispatch.
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(REFRESH_ACTION)) {
            // Stores are cleared even when no widget ids are supplied.
            ApiStoreProvider.INSTANCE.clearAllStores();
            if (extras != null) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    refreshWidgets(context, appWidgetIds);
                }
            }
        } else if (intent.getAction().equalsIgnoreCase(REFRESH_SILENT_ACTION)) {
            ApiStoreProvider.INSTANCE.clearAllStores();
            if (extras != null) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    refreshWidgetsSilently(context, appWidgetIds);
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A system update uses cached data (hard refresh off).
        scheduleJob(UPDATE_JOB_ID, context, appWidgetIds, false);
        Analytics.INSTANCE.trackNamedEvent("Widget_Updated");
    }

    private void refreshWidgets(Context context, int[] appWidgetIds) {
        // A hard refresh makes the job disable the cache and request a full refresh.
        scheduleJob(REFRESH_JOB_ID, context, appWidgetIds, true);
        Analytics.INSTANCE.trackNamedEvent("Widget_ForceUpdate");
    }

    private void refreshWidgetsSilently(Context context, int[] appWidgetIds) {
        // Shares REFRESH_JOB_ID with refreshWidgets, so a pending silent refresh and a pending
        // normal refresh replace each other.
        scheduleJobWithExtras(REFRESH_JOB_ID, context, appWidgetIds, true, true);
        Analytics.INSTANCE.trackNamedEvent("Widget_ForceUpdate");
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleJob(int jobId, Context context, int[] widgetsToUpdate, boolean hardRefresh) {
        scheduleJobWithExtras(jobId, context, widgetsToUpdate, hardRefresh, false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleJobWithExtras(int jobId, Context context, int[] widgetsToUpdate, boolean hardRefresh, boolean silentRefresh) {
        PersistableBundle pb = new PersistableBundle();
        // The flags are stored as 1 or 0 because UpdateWidgetJobService reads them as ints and
        // treats values above 0 as true.
        pb.putIntArray(UpdateWidgetJobService.ALL_WIDGETS_IDS, widgetsToUpdate);
        pb.putInt(UpdateWidgetJobService.REFRESH, hardRefresh ? 1 : 0);
        pb.putInt(UpdateWidgetJobService.REFRESH_SILENT, silentRefresh ? 1 : 0);

        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // If the job scheduler service is unavailable, the request is dropped silently.
        if (tm != null) {
            JobInfo job = new JobInfo.Builder(jobId,
                    new ComponentName(context, UpdateWidgetJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(pb)
                    .build();
            tm.schedule(job);
        }
    }

    private static void updateViaService(Context context, int[] allWidgetsIds, boolean hardRefresh) {
        startUpdateService(context, allWidgetsIds, hardRefresh, false);
    }

    private static void startUpdateService(Context context, int[] allWidgetsIds, boolean hardRefresh, boolean silentRefresh) {

        Intent serviceIntent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetsIds);
        // The action strings double as the extra keys for the two flags on the service path.
        serviceIntent.putExtra(REFRESH_ACTION, hardRefresh);
        serviceIntent.putExtra(REFRESH_SILENT_ACTION, silentRefresh);
        context.startService(serviceIntent);
    }
}
