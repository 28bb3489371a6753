package com.orange.contultauorange.util;

/**
 * Null-safe text for views: null becomes "". Joins go through StringUtils.
 */
public class StringUtil {

    public static String guard(String text) {
        return StringUtils.nullToEmpty(text);
    }

    public static String normalize(String text) {
        return guard(text).trim();
    }

    public static String format(String text) {
        return guard(text);
    }

    public static String formatText(String text) {
        return guard(text);
    }

    public static String join(Object[] array, char separator) {
        return StringUtils.join(array, separator);
    }
}
