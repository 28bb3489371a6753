package com.orange.contultauorange.activity

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The program's start as Android runs it: MyApplication, then EntryActivity's version check. The version server
 * setting points at a closed port of this machine, so the check falls back to the last stored result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointServersHere() {
            System.setProperty("myaccount.api.host", "127.0.0.1:1")
        }

        @AfterClass @JvmStatic
        fun clearSetting() {
            System.clearProperty("myaccount.api.host")
        }
    }

    private fun storeLastResult(value: Int) =
        RuntimeEnvironment.getApplication().getSharedPreferences("version_result_file", Context.MODE_PRIVATE)
            .edit().putInt("version_result_key", value).commit()

    @Test
    fun startChecksTheVersionThenOpensLogin() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext())
        val activity = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(AuthActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun storedUpdateResultsShowTheUpdateScreensAtMostEveryThreeDays() {
        storeLastResult(2)
        val recommended = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        waitFor { recommended.findViewById<RelativeLayout>(ViewIds.recommendedUpdateView)!!.takeIf { it.visibility == View.VISIBLE } }
        assertNull(shadowOf(recommended).nextStartedActivity)
        recommended.findViewById<TextView>(ViewIds.recommended_later_button)!!.performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(recommended).nextStartedActivity!!.component!!.className)

        val shownToday = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, waitFor { shadowOf(shownToday).nextStartedActivity }!!.component!!.className)

        storeLastResult(1)
        val blocked = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        val mandatory = waitFor { blocked.findViewById<RelativeLayout>(ViewIds.mandatoryUpdateView)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, mandatory?.visibility)
        assertNull(shadowOf(blocked).nextStartedActivity)
    }
}
