/*
 * Rewrites only the refresh label on every instance of OrangeAppWidgetProvider whenever this
 * receiver is triggered. It takes the "updated at" text from UpdatedAtHelper and applies it
 * through a partial update, leaving the rest of each widget's views unchanged.
 */
package com.orange.contultauorange.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.orange.contultauorange.R;

public class UpdatedAtAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String text = UpdatedAtHelper.getInstance().getUpdatedAtText();
        ComponentName widget = new ComponentName(context, OrangeAppWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        int[] widgetIds = appWidgetManager.getAppWidgetIds(widget);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget3);
        // UpdatedAtHelper returns an empty string when the feature is disabled or the last update
        // was recent, so the fixed label is shown then.
        if (text.isEmpty()) {
            remoteViews.setTextViewText(R.id.refresh_label, "Actualizare");
        } else {
            remoteViews.setTextViewText(R.id.refresh_label, text);
        }
        // A partial update changes only refresh_label and keeps the other views already set on the
        // widget.
        appWidgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }
}
