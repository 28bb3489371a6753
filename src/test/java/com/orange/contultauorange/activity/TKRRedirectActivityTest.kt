package com.orange.contultauorange.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.orange.contultauorange.ServersHere
import java.time.Duration
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The other brand's customers are sent to its app (store when not installed) or log out back to the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TKRRedirectActivityTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun redirectOpensStoreWhenAppMissingAndLogoutReturnsToStart() {
        val activity = Robolectric.buildActivity(TKRRedirectActivity::class.java).setup().get()
        // the button ignores taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(ViewIds.tkrRedirectButton).findViewById<View>(ViewIds.clickArea).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ro.telekomfix.myaccount", store.dataString)

        activity.findViewById<View>(ViewIds.tkrLogoutButton).performClick()
        assertEquals(EntryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
