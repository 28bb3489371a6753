// Stand-in for the Dynatrace OneAgent callback class: the hooks the instrumented code calls. Connections are passed
// through; the application's start, each activity shown and each tap are printed ("[dynatrace] ...").
package com.dynatrace.android.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class Callback {

    private Callback() {
    }

    public static void onCreate(Object component) {
        if (!(component instanceof Application)) return;
        System.out.println("[dynatrace] application start");
        ((Application) component).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                System.out.println("[dynatrace] display " + activity.getClass().getSimpleName());
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void onDestroy(Object component) {
    }

    public static void onPause(Object component) {
    }

    public static void onPostCreate(Object component) {
    }

    public static void onPostResume(Object component) {
    }

    public static void onRestart(Object component) {
    }

    public static void onResume(Object component) {
    }

    public static void onStart(Object component) {
    }

    public static void onStop(Object component) {
    }

    public static void onClick_ENTER(View view) {
        System.out.println("[dynatrace] touch on " + view.getClass().getSimpleName());
    }

    public static void onClick_EXIT() {
    }

    public static void onItemClick_ENTER(View view, int position) {
    }

    public static void onItemClick_EXIT() {
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
    }

    public static void onOptionsItemSelected_EXIT() {
    }

    public static void openConnection(URLConnection connection) {
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
