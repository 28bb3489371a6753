/*
 * Keeps the last widget update time and an on/off flag in PlainPreferences and turns them into the
 * label shown on the widget. The update service calls markUpdated, and the alarm receiver reads
 * getUpdatedAtText.
 */
package com.orange.contultauorange.widget;

import com.orange.contultauorange.global.PlainPreferences;

import push.DateFormatter;

import java.util.Date;

class UpdatedAtHelper {
    private static final UpdatedAtHelper instance = new UpdatedAtHelper();
    private static final String UPDATED_AT_HELPER_LAST_UPDATE = "updatedAtHelperLastUpdate";
    private static final String UPDATED_AT_ENABLED = "updatedAtEnabled";

    public static UpdatedAtHelper getInstance() {
        return instance;
    }

    private boolean isEnabled() {
        return PlainPreferences.getBoolean(UPDATED_AT_ENABLED, false);
    }

    /**
     * Formats the stored time only when the feature is enabled and more than 60000 ms have passed
     * since it was stored; for example, an update 30 seconds ago yields "" and one 5 minutes ago
     * yields the formatted date.
     */
    String getUpdatedAtText() {
        if (!isEnabled()) {
            return "";
        }
        long lastUpdated = PlainPreferences.getLong(UPDATED_AT_HELPER_LAST_UPDATE);

        long now = System.currentTimeMillis();
        long delay = (now - lastUpdated);
        if (delay > 1 * 60 * 1000L) {
            return DateFormatter.format(new Date(lastUpdated), "");
        } else {
            return "";
        }
    }

    /**
     * Nothing in this class sets the flag back to false once it has been enabled.
     */
    void enable() {
        PlainPreferences.putBoolean(UPDATED_AT_ENABLED, true);
    }

    void markUpdated() {
        long now = System.currentTimeMillis();
        PlainPreferences.putLong(UPDATED_AT_HELPER_LAST_UPDATE, now);
    }
}
