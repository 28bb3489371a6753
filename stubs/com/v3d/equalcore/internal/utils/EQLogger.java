// Stand-in for the V3D EQualOne SDK: logger writing to android.util.Log.
package com.v3d.equalcore.internal.utils;

import android.util.Log;

import java.util.IllegalFormatException;

public final class EQLogger {

    private EQLogger() {
    }

    /** Formats with String.format when the message holds placeholders, else appends the arguments. */
    static String format(String message, Object... args) {
        if (message == null) {
            message = "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        if (message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (IllegalFormatException ignored) {
                // fall through: append the arguments
            }
        }
        StringBuilder builder = new StringBuilder(message);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }

    public static void verbose(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warning(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void error(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    /** Joins the parts as they are given. */
    public static void log(String tag, Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        Log.d(tag, builder.toString());
    }

    public static void d(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        error(tag, throwable, message, args);
    }
}
