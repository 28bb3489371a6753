// Stand-in for the Lorrovia feedback SDK (not served): the SDK's entry point, set up once by the application.
package com.lorrovia.sdk.ubform

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Sets up the feedback SDK: an HTTP client and the server address, read from the setting
 * "lorrovia.feedback.url" (a system property) so a run can point at a local server.
 */
object Lorrovia {
    private const val URL_SETTING = "lorrovia.feedback.url"
    private const val DEFAULT_URL = "http://localhost:8080/feedback"

    @Volatile
    var isDebugEnabled: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        val url = System.getProperty(URL_SETTING)?.takeIf { it.isNotBlank() } ?: DEFAULT_URL
        LorroviaInternal.init(LorroviaComponent(OkHttpClient(), ConfigContract(url)))
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        isDebugEnabled = enabled
    }
}
