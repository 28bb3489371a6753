/*
 * Job that refreshes a set of home-screen widgets. onStartJob reads the widget ids and the refresh
 * flags from the job extras, creates a fresh updater for the job, and asks it to update each
 * widget. Every completion or failure callback marks the update time and counts toward finishing
 * the job. jobFinished is called once the count matches the number of ids. onStopJob detaches the
 * listener so late callbacks are no longer delivered.
 */
package com.orange.contultauorange.widget;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.SparseArray;

import com.orange.contultauorange.model.WidgetShowParams;

import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UpdateWidgetJobService extends JobService {
    /**
     * These keys must match the extras written by OrangeAppWidgetProvider.scheduleJobWithExtras.
     */
    public static final String ALL_WIDGETS_IDS = "allWidgetsIds";
    public static final String REFRESH = "refresh";
    public static final String REFRESH_SILENT = "refreshSilent";

    /**
     * One updater per running job id, so that jobs running side by side keep their own listener.
     */
    private final SparseArray<WidgetUpdater> updaters = new SparseArray<>();

    // Finishes the job once every widget has reported back.
    private void finishIfDone(int[] allWidgetsIds, JobParameters params, AtomicInteger count) {
        // Counts both successes and failures, so one failing widget still lets the job finish. For
        // example, with ids {4, 9, 12}, the third callback reaches 3 and ends the job.
        int finished = count.incrementAndGet();

        if (allWidgetsIds != null && finished == allWidgetsIds.length) {
            // Passing false tells the scheduler that no retry is needed.
            jobFinished(params, false);
        } else if (allWidgetsIds == null) {
            jobFinished(params, false);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        final AtomicInteger jobFinishedCount = new AtomicInteger();
        final WidgetUpdater updater = new WidgetUpdater2();
        // Keyed by job id, so a later job with the same id overwrites the earlier entry.
        updaters.put(params.getJobId(), updater);
        PersistableBundle extras = params.getExtras();

        // Missing flags default to 0, meaning a normal cached update that is not silent.
        boolean hardRefreshRequested = extras.getInt(REFRESH, 0) > 0;
        boolean softRefreshRequested = extras.getInt(REFRESH_SILENT, 0) > 0;

        final int[] allWidgetsIds = extras.getIntArray(UpdateWidgetJobService.ALL_WIDGETS_IDS);

        WidgetUpdater.UpdateListener listener = new WidgetUpdater.UpdateListener() {

            @Override
            public void onUpdateComplete() {
                UpdatedAtHelper.getInstance().markUpdated();
                finishIfDone(allWidgetsIds, params, jobFinishedCount);
            }

            @Override
            public void onUpdateFailed() {
                UpdatedAtHelper.getInstance().markUpdated();
                finishIfDone(allWidgetsIds, params, jobFinishedCount);
            }
        };

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());

        updater.addListener(listener);

        if (allWidgetsIds != null) {
            for (int widgetId : allWidgetsIds) {
                WidgetShowParams showParams = WidgetShowParams.newBuilder()
                        .appWidgetId(widgetId)
                        .cacheEnabled(!hardRefreshRequested)
                        .silentRefresh(softRefreshRequested)
                        .fullRefresh(hardRefreshRequested)
                        .build();

                updater.updateWidget(showParams, getBaseContext(), widgetManager);
            }
        }

        // Returning true keeps the job running until finishIfDone calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // Setting the listener to null stops further callbacks from counting toward this stopped
        // job; returning true asks the scheduler to run the job again.
        updaters.get(params.getJobId()).addListener(null);
        return true;
    }
}
