// Stand-in for Huawei analytics (not served): while enabled, events and the user are printed ("[hianalytics] ..."), and
// go to the device log while logging is on.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class HiAnalyticsInstance {

    private static final String TAG = "HiAnalytics";
    private final String aaid = UUID.randomUUID().toString();
    private boolean enabled;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAaid() {
        return aaid;
    }

    public void setUserId(String userId) {
        log("user " + userId);
    }

    public void setUserProfile(String name, String value) {
        log("profile " + name + "=" + value);
    }

    public void onEvent(String eventId, Bundle params) {
        log("event " + eventId + " " + params);
    }

    private void log(String message) {
        if (!enabled) return;
        System.out.println("[hianalytics] " + message);
        if (HiAnalyticsTools.logEnabled) {
            Log.d(TAG, message);
        }
    }
}
