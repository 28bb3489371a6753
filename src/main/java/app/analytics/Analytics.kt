/*
 * Sends app analytics to two sinks: an AnalyticsService, which initialize sets to
 * HuaweiAnalyticsService, and the Flurry agent. Dynatrace receives only the user's name, in
 * setUser. initialize must run first with a non-null context, because it assigns the lateinit
 * service, builds the Flurry agent and keeps the weak context that session and user calls need
 * later. trackEvent trims extras into a Bundle and a map for the service, while Flurry gets the
 * raw extras. trackMenuItem turns numeric ids into event names and then calls trackEvent.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.dynatrace.android.agent.Dynatrace
import com.orange.contultauorange.R
import com.orange.contultauorange.oauth.UserData
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.flurry.android.FlurryAgent

object Analytics {
    /**
     * Assigned only in initialize, so any service call made before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service:AnalyticsService
    /**
     * Held weakly so the singleton does not keep the context alive; calls that read it do nothing
     * before initialize or after the context is collected.
     */
    private var contextRef : WeakReference<Context>? = null

    private fun initFlurry(context: Context) {
        // Flurry agent: logging off, builder with log level and session listener
        FlurryAgent.setLogEnabled(false)
        val apiKey = context.resources.getString(R.string.flurry_key)
        FlurryAgent.Builder()
            .withLogEnabled(false)
            .withLogLevel(Log.VERBOSE)
            .withListener {
                onFlurrySessionStarted()
            }
            .build(context, apiKey)
    }

    private fun onFlurrySessionStarted() {
        Log.d(Analytics::class.java.simpleName, "Flurry Agent onSessionStarted")
    }

    /**
     * A null context skips all setup silently. The service is assigned before initLookups runs.
     */
    fun initialize(context: Context?) {
        context?.let {
            val gms = HuaweiAnalyticsService()
            gms.initialize(it)
            service = gms
            initFlurry(it)
            // Lookups are built with no user at first; setUser rebuilds them with the ssoId.
            AnalyticsEvents.initLookups(it,null)
            contextRef = WeakReference(it)
        }
    }


    fun startSession() {
        contextRef?.get()?.let {
            FlurryAgent.onStartSession(it)
        }
    }

    fun setSessionId(sessionId: String?) {
        if (sessionId != null) {
            FlurryAgent.addSessionProperty("sessionId", sessionId)
        }
    }

    fun trackMenuItem(itemId: Int) {
        // Ids with no entry, such as 4, 9 or 11, give null and log nothing; 15 and 16 share one
        // name.
        val eventName = when (itemId) {
            0 -> "Home"
            1 -> "Menu_Cronos"
            2 -> "Invoice_InvoiceDetails"
            3 -> "Menu_TopUp"
            5 -> "NumberPicker"
            6 -> "Menu_Subscriptions"
            7 -> "Menu_OTY"
            8 -> "Menu_Services"
            10 -> "Menu_Apps"
            12 -> "Menu_Help"
            13 -> "Menu_Coverage_Map"
            14 -> "Menu_About"
            15, 16 -> "Menu_Feedback"
            17 -> "Invoice_OtherInvoice"
            19 -> "Menu_Notifications"
            22 -> "BecomeAdmin"
            23 -> "AddNewNumber"
            else -> null
        }
        eventName?.let {
            trackEvent(it)
        }
    }

    fun trackEvent(actionName: String, extras: Map<String, String?> = emptyMap()) {
        // An empty name is dropped before anything is logged.
        if (actionName.isEmpty()) return
        val bundle = Bundle()
        val propertiesMap = HashMap<String, Any>()
        for ((rawKey, rawValue) in extras.entries) {
            var key: String = rawKey
            var value: String? = rawValue
            try {
                // Keys keep their first 40 characters.
                if (key.length > 40) {
                    key = key.substring(0, 40)
                }
                if (value != null && value.length > 100) {
                    // Values keep their last 100 characters, so a 130-character value loses its
                    // first 30.
                    value = value.substring(value.length - 100)
                }
                // Null values are left out of the service's data, yet they still reach Flurry
                // through the raw extras.
                if (value != null) {
                    bundle.putString(key, value)
                    propertiesMap[key] = value
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        try {
            // The timestamp goes into the bundle only, not propertiesMap, and is formatted in the
            // default locale.
            bundle.putString(
                "Created_at",
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        service.logEvent(actionName,bundle,propertiesMap)
        // Flurry gets the untrimmed extras, without Created_at.
        FlurryAgent.logEvent(actionName, extras)
    }

    fun setUser(userData: UserData) {
        val bundle = Bundle()
        bundle.putString("UserSSOID", userData.ssoId)
        FlurryAgent.setUserId(userData.ssoId)
        Dynatrace.identifyUser(userData.username)
        // Only the profile fields that are not null are set on the service.
        applyUserProfile(userData)
        // Lookups are rebuilt only while the stored context still exists.
        contextRef?.get()?.let {
            AnalyticsEvents.initLookups(it, userData.ssoId)
        }
    }

    fun clearUser() {
        val bundle = Bundle()
        bundle.putString("UserSSOID", ANONYMOUS)
        // Only the Flurry user is reset; the service's user id and profile stay as they were.
        FlurryAgent.setUserId(ANONYMOUS)
    }

    fun <T : Fragment> trackScreen(screenName: String, clazz: Class<T>) {
        service.trackScreen(screenName,clazz)
    }

    fun trackAction(actionName: String) {
        val seconds = System.currentTimeMillis() / 1000

        // The true flag logs this as a timed Flurry event with no parameters.
        FlurryAgent.logEvent(actionName, HashMap(), true)
        // The service gets neither a bundle nor properties for this event.
        service.logEvent(actionName,null, null)
    }

    fun setUserId(userId:String) {
        service.setUserId(userId)
    }

    fun setMsisdn(msisdn: String?) {
        // A null msisdn is ignored, so no user property is set.
        if (msisdn != null) {
            service.setUserProperty("msisdn",msisdn)
        }
    }

    fun trackNamedEvent(actionName: String) {
        trackEvent(actionName)
    }

    fun startSessionStop() {
        // Ends the Flurry session opened by startSession, using the same stored context.
        contextRef?.get()?.let {
            FlurryAgent.onEndSession(it)
        }
    }

    private fun applyUserProfile(userData: UserData) {
        userData.ssoId?.let { service.setUserProperty("ssoid", it) }
        userData.email?.let { service.setUserProperty("email", it) }
    }

    /**
     * Placeholder user id that clearUser sends to Flurry.
     */
    private const val ANONYMOUS = "<anonymous>"
}
