package com.orange.contultauorange.widget

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.orangerequests.oauth.requests.cronos.CronosResource
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Configuring a newly placed widget: the host's result, the stored number and the "updated at" alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class WidgetSettingsActivityTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        PlainPreferences.clear()
        TokenStore.getInstance().clearTokens()
    }

    private fun configure(widgetId: Int) = Robolectric.buildActivity(WidgetSettingsActivity::class.java,
        Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()

    @Test
    fun signedOutUserGetsTheWidgetAcceptedAndTheUpdatedAtAlarm() {
        val activity = configure(7)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(1_800_000L, alarm.interval)
        assertEquals(UpdatedAtAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun pickedNumberIsStoredForTheWidgetAndTheWidgetRefreshed() {
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a.b","refresh_token":"r","expires_in":3600,"scope":"s","token_type":"Bearer"}"""))
        val activity = configure(7)
        // Accounts cannot load from the closed port: the screen offers a reload.
        idleUntil { activity.findViewById<View>(ViewIds.errorLayout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.errorLayout).visibility)

        val phone = SubscriberMsisdn().apply { msisdn = "0700000001"; status = "active"; subscriberTypeDisplayName = "Abonament" }
        activity.updateSelection(phone, null)
        assertEquals("0700000001 / Abonament", activity.findViewById<TextView>(ViewIds.selectMsisdnDescriptionLabel).text.toString())

        activity.findViewById<View>(ViewIds.actionbarApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0700000001", PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(7)))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val refresh = shadowOf(app).broadcastIntents.last { it.action == OrangeAppWidgetProvider.REFRESH_ACTION }
        assertArrayEquals(intArrayOf(7), refresh.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithoutAPickedNumberCancelsAndStoresNothing() {
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a.b","refresh_token":"r","expires_in":3600,"scope":"s","token_type":"Bearer"}"""))
        val activity = configure(8)
        activity.findViewById<View>(ViewIds.actionbarBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertEquals(null, PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(8)))
    }

    @Test
    fun savedResourceAmongSeveralIsTheOneThePickerHolds() {
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a.b","refresh_token":"r","expires_in":3600,"scope":"s","token_type":"Bearer"}"""))
        val activity = configure(9)
        idleUntil { activity.findViewById<View>(ViewIds.errorLayout).visibility == View.VISIBLE }
        val picker = activity.findViewById<WidgetSelectResource3View>(ViewIds.widgetSelectResourceView)
        val minutes = Gson().fromJson("""{"name":"Minute"}""", CronosResource::class.java)
        val internet = Gson().fromJson("""{"name":"Internet"}""", CronosResource::class.java)
        picker.populate(listOf(minutes, internet), "Internet")
        assertEquals("Internet", picker.selectedCronosResource?.name)
    }
}
