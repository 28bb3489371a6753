package com.orange.contultauorange.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.fragment.feedback.FeedbackFragment
import com.orange.contultauorange.fragment.web.GenericWebFragment
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.essentials.otb.OtbActivity
import com.orange.essentials.otb.manager.TrustBadgeManager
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The contact screen, the about screen with the trust badge and an in-app web page, each reached through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SupportScreensTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Before
    fun holdFrames() = ShadowChoreographer.setPaused(true)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun open(navId: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { settle(); it.navigate(navId, null); settle() }

    @Test
    fun contactOpensCommunityPageAndBugReportForm() {
        val activity = open(33)
        activity.findViewById<View>(ViewIds.communityButton).performClick()
        val community = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, community.action)
        assertEquals("https://community.example/", community.dataString)

        activity.findViewById<View>(ViewIds.feedbackButton).performClick(); settle()
        val feedback = activity.supportFragmentManager.fragments.last()
        assertTrue(feedback is FeedbackFragment)
        assertTrue((feedback as FeedbackFragment).url.endsWith("/feedback/raporteaza-problema"))
    }

    @Test
    fun aboutShowsTheTrustBadgeWithPermissionsAndTerms() {
        val activity = open(14)
        activity.findViewById<View>(ViewIds.trustBadgeButton).performClick(); settle()
        assertEquals(OtbActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(6, TrustBadgeManager.getElements().size)
        assertTrue(TrustBadgeManager.getTerms().isNotEmpty())
    }

    @Test
    fun webPageGetsTheTokenHeader() {
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"tok-1","refresh_token":"r1","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        val net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, online)
        val activity = open(4)
        activity.openWebPage("https://www.provider.example/myaccount/offers", false); settle()
        val page = activity.supportFragmentManager.fragments.last() as GenericWebFragment
        val web = shadowOf(page.requireView().findViewById<ViewGroup>(R.id.webview_container).getChildAt(0) as WebView)
        assertEquals("https://www.provider.example/myaccount/offers", web.lastLoadedUrl)
        assertEquals("Bearer tok-1", web.lastAdditionalHttpHeaders["Authorization"])
    }
}
