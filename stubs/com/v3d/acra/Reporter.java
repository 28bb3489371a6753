// Stand-in for the V3D crash reporter (an ACRA fork): its log, writing to android.util.Log.
package com.v3d.acra;

import android.util.Log;

public final class Reporter {

    public static final ReporterLog log = new ReporterLog();

    private Reporter() {
    }

    public static final class ReporterLog {

        public void warn(String tag, String message, Throwable throwable) {
            Log.w(tag, message, throwable);
        }

        public void error(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }
}
