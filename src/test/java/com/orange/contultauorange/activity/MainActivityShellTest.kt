package com.orange.contultauorange.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.orange.contultauorange.R
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import org.junit.ClassRule
import androidx.viewpager2.widget.ViewPager2
import com.orange.contultauorange.fragment.alvanex.JalnetecContainerFragment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import push.PushActionDispatcher
import push.PushTokenHelper
import com.huawei.hms.aaid.HmsInstanceId
import java.time.Duration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.AboutFragment
import com.orange.contultauorange.fragment.ContactFragment
import com.orange.contultauorange.fragment.web.GenericWebFragment
import com.orange.contultauorange.fragment.web.InvoicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer
import android.os.Bundle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The main shell and screens it routes: tabs, contacts permission, rate prompt, Yoxo redirect, developer data, non-operator pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainActivityShellTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    // The screens' endless Compose animations would keep an idling looper drawing frames forever
    @Before
    fun holdFrames() = ShadowChoreographer.setPaused(true)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun shellHasFiveTabsRoutesScreensAndAsksForContacts() {
        val activity = start()
        assertEquals(5, activity.findViewById<BottomNavigationView>(ViewIds.bottomNavigationView).menu.size())
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        activity.navigate(14, null); settle()
        assertTrue(top(activity) is AboutFragment)
        activity.navigate(33, null); settle()
        assertTrue(top(activity) is ContactFragment)
        activity.navigate(18, null); settle()
        assertTrue(top(activity) is InvoicesFragment)
    }

    @Test
    fun silentGamePushOpensTheGame() {
        // The bus listeners' main-thread hand-off: deliver where the event is sent
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a7","refresh_token":"r7","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        val activity = start()
        // Its bus listeners subscribe on the io scheduler: a push sent before that hears nobody
        Thread.sleep(500)
        PushActionDispatcher.dispatchAction("OPEN_JALNETEC_PARTY"); settle()
        RxAndroidPlugins.reset()
        assertEquals(4, activity.findViewById<ViewPager2>(ViewIds.viewPager).currentItem)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("JalnetecContainerFragment") is JalnetecContainerFragment)
    }

    @Test
    fun rateDialogComesAfterTenDaysAndFiveStartsAndOpensTheStore() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("summaryupdatedata", Context.MODE_PRIVATE)
        prefs.edit().putLong("firstLaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9))
            .putLong("countDownLaunches", 1).commit()
        start()
        assertNull(ShadowDialog.getLatestDialog())

        prefs.edit().putLong("firstLaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11))
            .putLong("countDownLaunches", 1).commit()
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(prefs.getBoolean("hasShown", false))
        settle()
        dialog.findViewById<View>(ViewIds.reviewButton).findViewById<View>(ViewIds.clickArea).performClick()
        var next: Intent? = shadowOf(activity).nextStartedActivity
        while (next != null && next.action != Intent.ACTION_VIEW) next = shadowOf(activity).nextStartedActivity
        assertTrue(next!!.dataString!!.contains(activity.packageName))
    }

    @Test
    fun yoxoNumberIsSentToTheYoxoStoreAndBackCloses() {
        val activity = start()
        activity.navigate(51, null); settle()
        val action = activity.findViewById<TextView>(ViewIds.subscriberYoxoAppAction)
        assertEquals(activity.getString(R.string.yoxo_subscriber_action_download_app), action.text.toString())
        action.performClick()
        var next: Intent? = shadowOf(activity).nextStartedActivity
        while (next != null && next.action != Intent.ACTION_VIEW) next = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=ro.fenroren.yoxo", next!!.dataString)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun developerScreenShowsSessionData() {
        // The push service's own token, so that the start keeps it (a new token would be registered afresh)
        val push = HmsInstanceId.getInstance(RuntimeEnvironment.getApplication()).getToken("", "HMS")
        PushTokenHelper.storeToken(RuntimeEnvironment.getApplication(), push)
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a7","refresh_token":"r7","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        val activity = start()
        activity.navigate(35, null); settle()
        fun entry(layout: Int) = activity.findViewById<View>(layout).findViewById<TextView>(ViewIds.entryTv).text.toString()
        assertEquals(push, entry(ViewIds.fcmTokenLayout))
        assertEquals("a7", entry(ViewIds.oauthTokenLayout))
    }

    @Test
    fun nonOperatorScreensExplainAndOfferVisitorPayment() {
        val activity = start()
        activity.navigate(21, Bundle().apply { putString("ScreenType", "Services") }); settle()
        val services = top(activity).requireView()
        assertEquals(activity.getString(R.string.non_oro_services_title), services.findViewById<TextView>(ViewIds.titleTv).text.toString())
        assertEquals(View.GONE, services.findViewById<View>(ViewIds.actionLayout).visibility)

        activity.navigate(21, Bundle().apply { putString("ScreenType", "Home") }); settle()
        val screen = top(activity).requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(ViewIds.actionLayout).visibility)
        screen.findViewById<View>(ViewIds.nonOroPaySubButton).performClick(); settle()
        assertEquals(activity.getString(R.string.visitors_pay_url), (top(activity) as GenericWebFragment).url)
    }
}
