package com.orange.contultauorange.api

import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import push.PushTokenHelper

/** Logging out clears the stored session and push token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LogoutHelperTest {

    @After
    fun clearSetting() { System.clearProperty("myaccount.api.host") }

    @Test
    fun logoutClearsSessionAndPushToken() {
        System.setProperty("myaccount.api.host", "127.0.0.1:1")
        val app = RuntimeEnvironment.getApplication()
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a1","refresh_token":"r1","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        PushTokenHelper.storeToken(app, "push-1")
        assertTrue(TokenStore.getInstance().isLoggedIn)

        LogoutHelper.logoutUser(app)
        assertFalse(TokenStore.getInstance().isLoggedIn)
        assertFalse(TokenStore.getInstance().hasStoredSession())
        assertNull(PushTokenHelper.getStoredToken(app))

    }
}
