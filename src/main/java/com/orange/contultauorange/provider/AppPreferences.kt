/*
 * Wraps one private SharedPreferences file, named after the application package, with boolean and
 * long getters and setters. Setters save with apply(), so the new value can be read back at once
 * while the disk write happens later.
 */
package com.orange.contultauorange.provider

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(
            context.applicationContext.packageName,
            Context.MODE_PRIVATE
        )

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * Returns -1 for a missing key unless the caller passes another default.
     */
    fun getLong(key: String?, defaultValue: Long = -1): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun setBoolean(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun setLong(key: String?, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
