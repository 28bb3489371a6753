package com.orange.contultauorange.viewmodel

import android.os.Looper
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.api.HttpsTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.oauth.AccessTokenRequestData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import push.PushTokenHelper
import java.time.Duration

/** The main screen loads the user's identity at start and pairs the SSO id with the registered push token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainActivityViewModelTest {

    companion object {
        private val server = HttpsTestServer { call, _ ->
            when {
                call == "GET /accounts/userinfo" -> 200 to """{"Username":"ana@example.ro","FirstName":"Ana","LastName":"Pop",
                    "SsoId":"1001","Email":"ana@example.ro","Msisdn":"0740000001"}"""
                call.startsWith("POST /notificationHub/") || call.startsWith("PUT /notificationHub/") -> 200 to ""
                else -> 404 to "{}"
            }
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun userInfoAtStartBindsTheSsoIdToThePushToken() {
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a1","refresh_token":"r1","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The pager lays its pages out (More asks for the user info) as frames come with the clock.
        val bind = waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            server.requests.firstOrNull { it.startsWith("PUT /notificationHub/v3/pn/device/") }
        }!!
        val token = PushTokenHelper.getStoredToken(RuntimeEnvironment.getApplication())
        assertEquals("""PUT /notificationHub/v3/pn/device/$token {"ssoId":"1001","platform":"HUAWEI"}""", bind)
        assertTrue(server.requests.contains("""POST /notificationHub/v3/pn/device/ {"deviceId":"$token","platform":"HUAWEI","ownerApplication":"MyOrange"}"""))
        assertEquals("Ana", UserModel.getInstance().userData.firstName)
    }
}
