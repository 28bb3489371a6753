/*
 * Contract that Analytics calls to set user properties and the user id, log events and record
 * screen views.
 */
package app.analytics

import android.os.Bundle
import androidx.fragment.app.Fragment

interface AnalyticsService {

    fun setUserProperty(key: String, value: String)

    fun setUserId(userId: String)

    fun logEvent(action: String, bundle: Bundle?, properties: Map<String, Any>?)

    fun <T : Fragment> trackScreen(screenName: String, clazz: Class<T>)
}
