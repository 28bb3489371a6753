// Stand-in for the Dynatrace OneAgent callback class: the hooks the instrumented code calls; connections are passed through, monitoring hooks record nothing.
package com.dynatrace.android.callback;

import android.view.MenuItem;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class Callback {

    private Callback() {
    }

    public static void onCreate(Object component) {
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
