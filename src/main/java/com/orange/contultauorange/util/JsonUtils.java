package com.orange.contultauorange.util;

import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads optional fields of a JSON object: a missing, null or unreadable value gives null.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    public static Double getDouble(JSONObject object, String key) {
        if (object.isNull(key)) {
            return null;
        }
        double value = object.optDouble(key);
        return Double.isNaN(value) ? null : value;
    }

    public static Integer getInteger(JSONObject object, String key) {
        Double value = getDouble(object, key);
        return value == null ? null : value.intValue();
    }

    public static Date getDate(JSONObject object, String key) {
        String text = getString(object, key);
        if (text == null) {
            return null;
        }
        try {
            return DateParser.parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
