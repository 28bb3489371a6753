package com.orange.contultauorange.analytics

import android.content.Context
import app.analytics.Analytics
import org.apache.http.NameValuePair

/**
 * Screen and action events of the older screens, handed to the app's analytics.
 */
object AnalyticsTracker {

    @JvmStatic
    fun getInstance(): AnalyticsTracker = this

    @JvmStatic
    fun get(): AnalyticsTracker = this

    fun trackEvent(eventName: String) = Analytics.trackEvent(eventName)

    fun trackEvent(context: Context?, eventName: String, vararg params: NameValuePair) =
        Analytics.trackEvent(eventName, params.associate { it.name to (it.value ?: "") })

    fun trackEventWithContext(context: Context?, eventName: String) = trackEvent(context, eventName)

    fun trackActivityEvent(context: Context?, eventName: String) = trackEvent(context, eventName)

    fun track(eventName: String) = trackEvent(eventName)

    fun track(context: Context?, eventName: String) = trackEvent(context, eventName)

    fun trackAction(actionName: String) = Analytics.trackAction(actionName)
}
