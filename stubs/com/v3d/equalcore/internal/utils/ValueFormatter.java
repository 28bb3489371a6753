// Stand-in for the V3D EQualOne SDK: formats KPI values for the SDK's text records (\N = no value).
package com.v3d.equalcore.internal.utils;

public final class ValueFormatter {

    public static final String NULL_VALUE = "\\N";

    private ValueFormatter() {
    }

    public static String format(Object value) {
        return value == null ? NULL_VALUE : String.valueOf(value);
    }

    public static String join(String separator, String... values) {
        return values == null ? NULL_VALUE : String.join(separator, values);
    }

    /** Keeps the length of the value and hides all but its last two characters. */
    public static String anonymize(String value) {
        if (value == null) {
            return null;
        }
        int visible = Math.min(2, value.length());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length() - visible; i++) {
            builder.append('*');
        }
        return builder.append(value.substring(value.length() - visible)).toString();
    }
}
