package app.analytics

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screens and actions reach the analytics service under their event names, trimmed to its limits. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    private val sent = mutableListOf<String>()

    @Test
    fun menuScreensAndEventsAreSentTrimmed() {
        Analytics.service = object : AnalyticsService {
            override fun setUserProperty(key: String, value: String) { sent.add("property $key=$value") }
            override fun setUserId(userId: String) { sent.add("user $userId") }
            override fun logEvent(action: String, bundle: Bundle?, properties: Map<String, Any>?) {
                sent.add("event $action ${properties?.toSortedMap()} created=${bundle?.getString("Created_at") != null}")
            }
            override fun <T : Fragment> trackScreen(screenName: String, clazz: Class<T>) { sent.add("screen $screenName") }
        }
        Analytics.trackMenuItem(14)
        Analytics.trackMenuItem(4)
        Analytics.trackEvent("")
        Analytics.trackEvent("Pay", mapOf("k".repeat(45) to "a".repeat(30) + "b".repeat(100), "none" to null))
        Analytics.setMsisdn(null)
        Analytics.setMsisdn("0722000111")
        assertEquals(listOf(
            "event Menu_About {} created=true",
            "event Pay {${"k".repeat(40)}=${"b".repeat(100)}} created=true",
            "property msisdn=0722000111"), sent)
    }
}
