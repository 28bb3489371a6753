// Stand-in for Flurry analytics: sessions, events and the user id that the app sends are printed ("[flurry] ..."),
// and go to the device log while logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled;
    private static FlurryAgentListener listener;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void onStartSession(Context context) {
        log("session started");
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    public static void onEndSession(Context context) {
        log("session ended");
    }

    public static void addSessionProperty(String name, String value) {
        log("session property " + name + "=" + value);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + parameters);
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        log("event " + eventId + " " + parameters + (timed ? " (timed)" : ""));
    }

    public static void setUserId(String userId) {
        log("user " + userId);
    }

    private static void log(String message) {
        System.out.println("[flurry] " + message);
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder withLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
            FlurryAgent.listener = listener;
        }
    }
}
