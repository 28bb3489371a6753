package com.orange.contultauorange.fragment.alvanex.redirect

import android.os.Looper
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.data.alvanex.JalnetecActionType
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import app.jalnetec.JalnetecRedirectFragment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** A game action's redirect reaches the signed-in main screen, which opens the action's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class JalnetecRedirectTest {

    @Test
    fun roamingActionOpensItsPageInTheMainContainer() {
        System.setProperty("myaccount.api.host", "127.0.0.1:1")
        ShadowChoreographer.setPaused(true)
        // The bus listeners' main-thread hand-off never runs on this test's looper: deliver where the event is sent
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Signed out, the main screen hands on to the entry screen and finishes
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a7","refresh_token":"r7","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Its bus listeners subscribe on the io scheduler: a redirect sent before that hears nobody
        Thread.sleep(500)
        JalnetecActionType.SERVICE_ROAMING.emitEvent()
        // The screen change runs only once the looper's clock moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragmentsContainer) as JalnetecRedirectFragment
        assertEquals("https://www.telecom.example/myaccount/services/roaming", page.url)
        RxAndroidPlugins.reset()
        System.clearProperty("myaccount.api.host")
    }
}
