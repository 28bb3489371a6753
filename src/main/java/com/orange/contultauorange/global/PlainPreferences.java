/*
 * Static wrapper around one app-wide SharedPreferences file for unencrypted key-value data.
 * initialize creates the shared handle once, and every getter and putter then reads or writes
 * through it. Putters and removals commit with apply, so a write is visible to later reads at once
 * and reaches disk afterwards.
 */
package com.orange.contultauorange.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("WeakerAccess")
public class PlainPreferences {

    /**
     * Null until initialize runs, and shared by every static method in the class.
     */
    private static SharedPreferences preferences;

    public static void clear(){
        // Guarded, so clearing before initialize does nothing rather than throwing.
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    public static void remove(String preferencesKey){
        if (preferences != null){
            preferences.edit().remove(preferencesKey).apply();
        }
    }

    /**
     * should be called before any other functions
     */
    public static void initialize(Application application) {
        // Repeated calls keep the first handle, so only the first Application passed in is ever
        // used.
        if (preferences == null) {
            initPreferences(application);
        }
    }

    /**
     * All getters and putters use preferences without a null check, so initialize must run first;
     * only clear and remove allow it to be missing.
     */
    public static boolean getBoolean(String preferencesKey, boolean defValue) {
        return preferences.getBoolean(preferencesKey, defValue);
    }

    public static long getLong(String preferencesKey) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from an absent value.
        return preferences.getLong(preferencesKey, 0);
    }

    public static String getString(String preferencesKey) {
        return preferences.getString(preferencesKey, null);
    }

    private static void initPreferences(Application application) {
        // The file is named after the app's package name and opened in private mode.
        preferences = application.getApplicationContext().getSharedPreferences(application.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
