// Stand-in for the Lorrovia feedback SDK (not served): the SDK's log calls.
package com.lorrovia.sdk.ubform.util

import android.util.Log

object LorroviaLogger {
    private const val TAG = "Lorrovia"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
