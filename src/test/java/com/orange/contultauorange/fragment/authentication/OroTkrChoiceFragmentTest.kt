package com.orange.contultauorange.fragment.authentication

import android.os.Looper
import android.view.View
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.activity.AuthActivity
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.api.HttpsTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.view.custom.MEditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Base64

/** An account of both brands is answered 409; the brand choice logs in again as an operator customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OroTkrChoiceFragmentTest {

    companion object {
        private val brand = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"brand":"orange"}""".toByteArray())
        private val server = HttpsTestServer { _, body ->
            if ("\"user_type\":\"oro\"" in body) 200 to
                """{"access_token":"h.$brand.s","refresh_token":"r1","expires_in":3600,"scope":"s","token_type":"Bearer"}"""
            else 409 to """{"error":"multiple_accounts","error_description":"two brands"}"""
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    /** The buttons ignore taps within 600 ms of the clock's start or of the last tap. */
    private fun tap(root: View, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<View>(id).findViewById<View>(ViewIds.clickArea).performClick()
    }

    @Test
    fun twoBrandAccountChoosesOperatorLogin() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.findViewById<MEditText>(ViewIds.loginEmailInput).text = "dan@example.ro"
        activity.findViewById<MEditText>(ViewIds.loginPasswordInput).text = "Parola123"
        tap(activity.window.decorView, ViewIds.loginButton)

        val choice = waitFor { activity.supportFragmentManager.fragments.lastOrNull() as? OroTkrChoiceFragment }!!
        tap(choice.requireView(), ViewIds.buttonOroLogin)

        val next = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(listOf("POST /oauth/v2/token", "POST /oauth/v2/token"), server.requests.map { it.substringBefore(" {") })
        assertFalse("user_type" in server.requests[0])
        assertTrue(server.requests[1].contains("\"user_type\":\"oro\"") && server.requests[1].contains("dan@example.ro"))
    }
}
