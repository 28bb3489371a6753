// Stand-in for the Dynatrace agent (not served): shared log prefix and debug switch.
package com.dynatrace.android.agent;

public final class Global {
    public static final String LOG_PREFIX = "dtx";
    public static boolean DEBUG = false;

    private Global() {
    }
}
