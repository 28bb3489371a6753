package com.orange.contultauorange.api.helpers

import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Collections

/** API calls carry the stored token; a 401 makes the app refresh and resend at most three times, then give up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TokenRefreshTest {

    private val seen = Collections.synchronizedList(mutableListOf<String>())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen.add("${ex.requestHeaders.getFirst("Authorization")} ${ex.requestHeaders.getFirst("X-App-Version")}")
            ex.sendResponseHeaders(401, -1); ex.close()
        }
        start()
    }

    @After
    fun stop() { server.stop(0); System.clearProperty("myaccount.api.host") }

    private fun call(): Int {
        val client = OkHttpClient.Builder().addInterceptor(OAuthTokenInterceptor()).authenticator(MyOrangeAuthenticator()).build()
        return client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/myaccount/api/v3/cronos").build())
            .execute().use { it.code }
    }

    @Test
    fun unauthorisedCallsAreResentWithTokenAtMostThreeTimes() {
        System.setProperty("myaccount.api.host", "127.0.0.1:1")
        TokenStore.getInstance().saveTokens(AccessTokenRequestData(
            """{"access_token":"a1","refresh_token":"r1","expires_in":3600,"scope":"s","token_type":"bearer"}"""))
        assertEquals(401, call())
        assertEquals(List(4) { "Bearer a1 6.0.6" }, seen.toList())
        assertEquals("a1", TokenStore.getInstance().accessToken)

        seen.clear()
        TokenStore.getInstance().clearTokens()
        assertEquals(401, call())
        assertEquals(listOf("null 6.0.6"), seen.toList())
    }
}
