package lib.qos.core.util;

import android.util.Log;

/**
 * Log calls of the speed test module; the tag is a string or the calling object.
 */
public final class AppLog {
    private static final String PREFIX = "QUAL";

    private AppLog() {
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? PREFIX : PREFIX + "-" + tag.getClass().getSimpleName();
    }

    public static void trace(Object tag, String message) {
        Log.v(tag(tag), message);
    }

    public static void verbose(Object tag, String message) {
        Log.v(tag(tag), message);
    }

    public static void debug(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void d(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void info(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void e(Object tag, String message) {
        Log.e(tag(tag), message);
    }
}
