/*
 * Refreshes a batch of home-screen widgets on IntentService's worker thread and blocks until each
 * one has reported back. One WidgetShowParams is built per widget id from the intent's refresh
 * flags and passed to a WidgetUpdater. A listener counts the callbacks in pendingCount and records
 * the update time. onHandleIntent polls that counter and returns only when it equals the number of
 * ids.
 */
package com.orange.contultauorange.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.orange.contultauorange.model.WidgetShowParams;

import java.util.concurrent.atomic.AtomicInteger;

public class UpdateWidgetService extends IntentService {
    public UpdateWidgetService() {
        this("zzz");
    }

    private final WidgetUpdater updater = new WidgetUpdater2();

    public UpdateWidgetService(String name) {
        super(name);
    }

    /**
     * Counts success and failure callbacks for the intent currently being handled.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();

    // True while not every requested widget has reported back yet.
    private boolean isUpdatePending(int[] appWidgetIds) {
        // Null ids give false, so no wait happens; with 3 ids and 2 callbacks so far it returns
        // true, and with 3 callbacks it returns false.
        return (appWidgetIds == null || pendingCount.get() != appWidgetIds.length) && appWidgetIds != null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reset per intent so callbacks from an earlier batch do not count toward this one.
        pendingCount.set(0);
        if (intent != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            WidgetUpdater.UpdateListener listener = new WidgetUpdater.UpdateListener() {
                @Override
                public void onUpdateComplete() {
                    // Failures advance the counter too, otherwise one failing widget would keep
                    // the wait loop running.
                    pendingCount.set(pendingCount.get() + 1);
                    UpdatedAtHelper.getInstance().markUpdated();
                }

                @Override
                public void onUpdateFailed() {
                    pendingCount.set(pendingCount.get() + 1);
                    UpdatedAtHelper.getInstance().markUpdated();
                }
            };

            // Both extras default to false when missing, which gives a cached, non-silent update.
            boolean fullRefresh = intent.getBooleanExtra("com.orange.contultauorange.REFRESH_ACTION", false);
            boolean silentRefresh = intent.getBooleanExtra("com.orange.contultauorange.REFRESH_SILENT_ACTION", false);
            updater.addListener(listener);

            for (int id : appWidgetIds) {
                WidgetShowParams params = WidgetShowParams.newBuilder()
                        .appWidgetId(id)
                        .cacheEnabled(!fullRefresh)
                        .silentRefresh(silentRefresh)
                        .fullRefresh(fullRefresh)
                        .build();
                updater.updateWidget(params, getBaseContext(), appWidgetManager);
            }

            // Keeps the worker thread busy until every id has a callback, so the service does not
            // finish while updates are still in flight.
            while (isUpdatePending(appWidgetIds)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps waiting.
                    e.printStackTrace();
                }
            }
        }
    }
}
