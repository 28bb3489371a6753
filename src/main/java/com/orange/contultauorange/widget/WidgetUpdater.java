/*
 * Lets UpdateWidgetService start an update for each widget and learn when it ends. Registered
 * listeners receive one success or failure callback for each updateWidget call.
 */
package com.orange.contultauorange.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.orange.contultauorange.model.WidgetShowParams;

interface WidgetUpdater {
    void addListener(UpdateListener listener);

    void updateWidget(WidgetShowParams params, Context context, AppWidgetManager appWidgetManager);

    interface UpdateListener {
        void onUpdateComplete();

        void onUpdateFailed();
    }
}
