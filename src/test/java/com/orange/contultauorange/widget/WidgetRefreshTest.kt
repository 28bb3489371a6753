package com.orange.contultauorange.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.activity.EntryActivity
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.TKRRedirectActivity
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CronosTotalCost
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The placed widget: update jobs, what each state shows, and where its taps lead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class WidgetRefreshTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before
    fun signedOut() {
        PlainPreferences.clear()
        TokenStore.getInstance().clearTokens()
    }

    private fun signIn() = TokenStore.getInstance().saveTokens(AccessTokenRequestData(
        """{"access_token":"a.b","refresh_token":"r","expires_in":3600,"scope":"s","token_type":"Bearer"}"""))

    private fun pendingJob(id: Int): JobInfo =
        app.getSystemService(JobScheduler::class.java).allPendingJobs.first { it.id == id }

    private fun runJob(job: JobInfo): UpdateWidgetJobService {
        val service = Robolectric.setupService(UpdateWidgetJobService::class.java)
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0,
            false, false, false, null, null, null)))
        idleUntil { shadowOf(service).isJobFinished }
        return service
    }

    private fun tap(widgetId: Int, viewId: Int): Intent {
        shadowOf(manager).getViewFor(widgetId).findViewById<android.view.View>(viewId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun placedWidgetIsUpdatedByAJobAndAsksASignedOutUserToLogIn() {
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)

        val job = pendingJob(1223)
        assertEquals(UpdateWidgetJobService::class.java.name, job.service.className)
        assertArrayEquals(intArrayOf(widgetId), job.extras.getIntArray(UpdateWidgetJobService.ALL_WIDGETS_IDS))
        assertEquals(0, job.extras.getInt(UpdateWidgetJobService.REFRESH))

        val service = runJob(job)
        assertTrue(shadowOf(service).isJobFinished)
        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals(app.getString(R.string.widget_no_user_enter_account_action),
            view.findViewById<TextView>(R.id.appwidget_no_config_first_action_label).text.toString())

        val login = tap(widgetId, R.id.appwidget_main)
        assertEquals(EntryActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("Widget_LoginUser_ActionButton", false))
        val payBill = tap(widgetId, R.id.appwidget_no_config_pay_bill_action)
        assertEquals(Intent.ACTION_VIEW, payBill.action)
        assertEquals("https://www.telco.example/myaccount/invoice/payment/by-card/", payBill.dataString)
    }

    @Test
    fun refreshTapWithASessionShowsRetryWhenTheServerIsUnreachable() {
        signIn()
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)

        app.sendBroadcast(Intent(app, OrangeAppWidgetProvider::class.java)
            .setAction(OrangeAppWidgetProvider.REFRESH_ACTION)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        shadowOf(Looper.getMainLooper()).idle()
        val job = pendingJob(4433)
        assertEquals(1, job.extras.getInt(UpdateWidgetJobService.REFRESH))

        val service = runJob(job)
        assertTrue(shadowOf(service).isJobFinished)
        assertNotNull(shadowOf(manager).getViewFor(widgetId).findViewById(R.id.appwidget_error_ocurred_layout))
        assertTrue(PlainPreferences.getLong("updatedAtHelperLastUpdate") > 0)
    }

    @Test
    fun consumptionTapsOpenTheNumberInTheAppOrLoginWhenTheTokenExpires() {
        signIn()
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)
        val phone = SubscriberMsisdn().apply { msisdn = "0700000001"; status = "active" }
        val item = CronosItemModel("0700000001", "s1", null, false, CronosTotalCost(emptyList()))
        WidgetDisplayPresenterImpl().updateWidget(app, item, phone, null, manager, widgetId)

        val cronos = tap(widgetId, R.id.main_content_right)
        assertEquals(MainActivity::class.java.name, cronos.component!!.className)
        assertEquals("https://www.telco.example/myaccount/cronos/0700000001", cronos.dataString)
        assertEquals("macc://view.myaccount/0700000001", tap(widgetId, R.id.main_content).dataString)

        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a.b","refresh_token":"r","expires_in":1,"scope":"s","token_type":"Bearer"}"""))
        WidgetDisplayPresenterImpl().updateWidget(app, item, phone, null, manager, widgetId)
        assertEquals(EntryActivity::class.java.name, tap(widgetId, R.id.main_content_right).component!!.className)

        // The partner brand, named in the token, opens its redirect screen instead.
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"x.eyJicmFuZCI6InRrciJ9.y","refresh_token":"r","expires_in":3600,"scope":"s","token_type":"Bearer"}"""))
        WidgetDisplayPresenterImpl().updateWidget(app, item, phone, null, manager, widgetId)
        assertEquals(TKRRedirectActivity::class.java.name, tap(widgetId, R.id.main_content_right).component!!.className)
    }

    @Test
    fun numberlessWidgetOffersTheAccountWhenSignedInAndSetupOtherwise() {
        signIn()
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)
        WidgetDisplayPresenterImpl().showContent(app, manager, widgetId, true)
        assertEquals(MainActivity::class.java.name, tap(widgetId, R.id.appwidget_no_config_first_action).component!!.className)
        assertEquals("https://www.telco.example/myaccount/recharge/create",
            tap(widgetId, R.id.appwidget_no_config_recharge_ppy_action).dataString)

        WidgetDisplayPresenterImpl().showContent(app, manager, widgetId, false)
        val settings = tap(widgetId, R.id.appwidget_no_config_first_action)
        assertEquals(WidgetSettingsActivity::class.java.name, settings.component!!.className)
        assertEquals(widgetId, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertTrue(settings.getBooleanExtra("Widget_AddNumber_ActionButton", false))
        assertEquals("https://www.telco.example/myaccount/invoice/payment-step-one/",
            tap(widgetId, R.id.appwidget_no_config_pay_bill_action).dataString)
    }

    @Test
    fun numberWithoutAStatusStillGetsItsConsumptionWidget() {
        signIn()
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)
        val phone = SubscriberMsisdn().apply { msisdn = "0700000001" }
        val item = CronosItemModel("0700000001", "s1", null, false, CronosTotalCost(emptyList()))
        WidgetDisplayPresenterImpl().updateWidget(app, item, phone, null, manager, widgetId)
        assertEquals("", shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.appwidget_status_label).text.toString())
    }

    @Test
    fun loginPromptDrawnAfterTheNumberlessStateStillOpensTheLoginFlagged() {
        val widgetId = shadowOf(manager).createWidget(OrangeAppWidgetProvider::class.java, R.layout.layout_appwidget_loading)
        WidgetDisplayPresenterImpl().showContent(app, manager, widgetId, false)
        WidgetDisplayPresenterImpl().showSetupPrompt(app, manager, widgetId)
        assertTrue(tap(widgetId, R.id.appwidget_main).getBooleanExtra("Widget_LoginUser_ActionButton", false))
    }
}
