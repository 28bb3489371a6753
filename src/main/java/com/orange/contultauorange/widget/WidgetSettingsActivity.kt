/*
 * Runs the widget configuration flow. onCreate reads the widget id, schedules a periodic refresh
 * alarm and shows WidgetSelectMsisdnFragment2 for a logged-in user; otherwise it returns OK at
 * once. saveSelection writes the chosen number to PlainPreferences and WidgetResourceStore, then
 * completeConfiguration returns RESULT_OK with the widget id and broadcasts a refresh to
 * OrangeAppWidgetProvider. Backing out, or saving without a number, ends with RESULT_CANCELED
 * instead.
 */
package com.orange.contultauorange.widget

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import app.analytics.Analytics
import com.orange.contultauorange.R
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.viewmodel.FeatureFlagsViewModel
import com.orange.orangerequests.oauth.requests.cronos.CronosResource
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber
import dagger.hilt.android.AndroidEntryPoint
import navigation.FragmentNavigator
import navigation.FragmentNavigatorImpl

@AndroidEntryPoint
class WidgetSettingsActivity : Hilt_WidgetSettingsActivity() {

    private val viewModel: FeatureFlagsViewModel by viewModels()
    private val fragmentNavigator: FragmentNavigator = createNavigator()
    /**
     * Stays 0 when the launch intent has no extras.
     */
    private var widgetId: Int = 0
    private var fragment : WidgetSelectMsisdnFragment2? = null

    private fun cancelConfiguration() {
        Analytics.trackEvent("Widget_ConfigureCanceled")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun finishConfiguration() {
        completeConfiguration()
    }

    private fun createNavigator(): FragmentNavigator {
        return FragmentNavigatorImpl(this)
    }

    private fun completeConfiguration() {
        // Reads the id again from the intent rather than from widgetId, though both come from the
        // same extra.
        val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                ?: AppWidgetManager.INVALID_APPWIDGET_ID
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(Activity.RESULT_OK, resultValue)
        // The refresh broadcast carries a one-element array, for example intArrayOf(7) for widget
        // 7.
        val updateIntent = Intent(this, OrangeAppWidgetProvider::class.java).apply {
            action = "com.orange.contultauorange.REFRESH_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        sendBroadcast(updateIntent)


        finish()
    }

    private fun scheduleUpdates() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val updateIntent = Intent(this, UpdatedAtAlarmReceiver::class.java)
        // Every call uses the same request code and intent, so it yields the same PendingIntent,
        // and AlarmManager replaces the earlier alarm instead of adding another each time onCreate
        // runs.
        val pendingUpdateIntent = PendingIntent.getBroadcast(this, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE)
        // Repeats every 30 minutes
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                1800000L + SystemClock.elapsedRealtime(),
                1800000L, pendingUpdateIntent)
        UpdatedAtHelper.getInstance().enable()
    }

    fun showMsisdnSelection() {
        val currentMsisdn = PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(widgetId))
        val selectPhoneNumberFragment = WidgetSelectMsisdnFragment.newInstance(currentMsisdn)
        fragmentNavigator.replaceFragment(selectPhoneNumberFragment, R.id.content_frame)
    }

    fun saveSelection(msisdn: SubscriberMsisdn?, resource: CronosResource?) {
        // Without a phone number nothing is stored and the widget is treated as not configured.
        if (msisdn?.msisdn == null) {
            cancelConfiguration()
            return
        }

        // The keys are per widget id, so several widgets can each show a different number.
        PlainPreferences.putString(OrangeAppWidgetProvider.getCurrentMsisdnKey(widgetId), msisdn.msisdn)
        PlainPreferences.putString(OrangeAppWidgetProvider.getCurrentSubscriberTypeKey(widgetId), msisdn.subscriberType)
        resource?.let {
            WidgetResourceStore.saveResourceName(msisdn.msisdn, it, widgetId)
        }
        Analytics.trackEvent("Widget_ConfigureWithSuccess")
        completeConfiguration()
    }

    /**
     * Only valid after onCreate took the logged-in path, which is the sole place fragment is
     * assigned.
     */
    fun updateSelection(subscriberPhone: SubscriberMsisdn, subscriber: Subscriber?) {
        fragment!!.selectSubscriber(subscriberPhone, subscriber)

    }

    override fun onBackPressed() {
        // Only WidgetSelectMsisdnFragment gets to consume back first. If it declines, the activity
        // pops it and cancels when one or no back-stack entries remain, so leaving the first
        // screen abandons configuration.
        if (fragmentNavigator.getCurrentFragment() is WidgetSelectMsisdnFragment) {
            if (!(fragmentNavigator.getCurrentFragment() as WidgetSelectMsisdnFragment).onBackPressed()) {
                fragmentNavigator.popFragment()
                if (supportFragmentManager.backStackEntryCount <= 1) {
                    cancelConfiguration()
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            // Any other fragment, including WidgetSelectMsisdnFragment2, cancels configuration at
            // once.
            cancelConfiguration()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WidgetEventDispatcher.getInstance().register(this)
        viewModel.subscribeToFlags()

        // Find the widget id from the intent.
        val intent = intent
        // Scheduled before the login check, so it also runs when the activity finishes
        // immediately.
        scheduleUpdates()
        intent.extras?.let {
            widgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            // The open-settings flag is checked first, so when both flags are set only that event
            // is tracked.
            if (it.getBoolean("Widget_OpenSettings")){
                Analytics.trackEvent("Widget_OpenSettings")
            } else if (it.getBoolean("Widget_AddNumber_ActionButton")){
                Analytics.trackEvent("Widget_AddNumber_ActionButton")
            }
        }

        if (TokenStore.getInstance().isLoggedIn) {
            setContentView(R.layout.activity_widget_settings)
            fragment = WidgetSelectMsisdnFragment2.newInstance(widgetId)
            fragmentNavigator.addFragment(fragment!!, R.id.content_frame)
        } else {
            // When not logged in, the widget is still accepted with RESULT_OK, without storing a
            // number for it.
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }
}
