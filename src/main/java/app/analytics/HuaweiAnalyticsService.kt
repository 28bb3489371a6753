/*
 * Implements AnalyticsService on the HMS HiAnalytics instance. initialize must run before any
 * other method because it assigns the lateinit instance, and Analytics.initialize calls it before
 * storing the service. Events pass only their bundle on, and screen views become a screen_view
 * event that carries the screen name and the fragment class's simple name.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.huawei.hms.analytics.HiAnalyticsTools

class HuaweiAnalyticsService : AnalyticsService {

    private lateinit var hiAnalytics: HiAnalyticsInstance

    init {
        // Resolves the class name; the result is not used
        HuaweiAnalyticsService::class.simpleName
    }

    override fun setUserProperty(key: String, value: String) {
        hiAnalytics.setUserProfile(key, value)
    }

    override fun setUserId(userId: String) {
        hiAnalytics.setUserId(userId)
    }

    override fun logEvent(action: String, bundle: Bundle?, properties: Map<String, Any>?) {
        // The properties map is ignored; only the bundle, which may be null, reaches onEvent.
        hiAnalytics.onEvent(action, bundle)
    }

    override fun <T : Fragment> trackScreen(screenName: String, clazz: Class<T>) {
        val bundle = Bundle()
        bundle.putString(SCREEN_NAME, screenName)
        bundle.putString(SCREEN_CLASS, clazz.simpleName)
        hiAnalytics.onEvent(SCREEN_VIEW, bundle)
    }

    fun initialize(context: Context) {
        // Turns on SDK logging before the instance is fetched and enabled.
        HiAnalyticsTools.enableLog()

        hiAnalytics = HiAnalytics.getInstance(context)
        hiAnalytics.setAnalyticsEnabled(true)
        // Logs the instance's AAID at info level, which helps when matching device data.
        Log.i("Instance AAID: ", hiAnalytics.aaid.toString())
    }

    companion object {
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_VIEW = "screen_view"
    }
}
