/*
 * Refreshes the OAuth access token by posting the stored refresh token to the token endpoint and
 * saving the returned tokens. refreshTokenSynchronized serializes callers on one lock and
 * refreshes only when a session exists and the access token is expiring soon, while
 * refreshTokenForced skips both the lock and the expiry check. The HTTP call runs synchronously on
 * the caller's thread.
 */
package com.orange.contultauorange.api.helpers

import app.endpoints.ApiEndpoints
import com.dynatrace.android.callback.OkCallback
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.oauth.AccessTokenRequestData
import com.orange.contultauorange.util.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object RefreshTokenManager {

    private val XWWWFORMURLENCODED = "application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull()
    private const val HTTPS = "https://"
    private const val AUTHORIZATION = "Authorization"

    /**
     * Shared by all tryRefresh callers; since the expiry check happens inside it, a caller that
     * waited re-checks the token after the previous refresh finished and can find it already
     * renewed.
     */
    private val lock = ReentrantLock()

    /**
     * Refreshes whenever a session is stored, regardless of expiry and without taking the lock.
     */
    fun refreshTokenForced() {
        if (TokenStore.getInstance().hasStoredSession()) {
            refresh()
        }
    }

    fun refreshTokenSynchronized() {
        tryRefresh()
    }

    private fun tryRefresh() {
        Logger.logWarning(RefreshTokenManager::class.java.simpleName, "tryRefresh")
        lock.withLock {
            Logger.logWarning(RefreshTokenManager::class.java.simpleName, "tryRefreshAfterLock")
            if (!TokenStore.getInstance().hasStoredSession()) {
                return
            } else if (TokenStore.getInstance().isAccessTokenExpiringSoon()) {
                refresh()
            }
        }
    }

    private fun refresh() {
        Logger.logWarning(RefreshTokenManager::class.java.simpleName, "refreshing token")

        // Failures are only logged: on an exception or a null body the stored tokens stay
        // unchanged and no error reaches the caller.
        val requestBody = prepareRequestBody(TokenStore.getInstance().getRefreshToken())
        try {
            val response = post(requestBody)
            if (response != null) {
                Logger.logWarning(RefreshTokenManager::class.java.simpleName, "update token")
                val data = AccessTokenRequestData(response)
                TokenStore.getInstance().saveTokens(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logWarning(RefreshTokenManager::class.java.simpleName, "refreshing token exception ${e.message}")
        }
    }

    private fun prepareRequestBody(refreshToken: String): String {
        // Form body for the refresh_token grant; the token is inserted as is.
        return "grant_type=refresh_token&refresh_token=$refreshToken"
    }

    @Throws(IOException::class)
    private fun post(body: String): String? {
        // A new client is built for each refresh, with 24-second connect, read and write timeouts.
        val client = OkHttpClient.Builder()
                .connectTimeout(24, TimeUnit.SECONDS)
                .readTimeout(24, TimeUnit.SECONDS)
                .writeTimeout(24, TimeUnit.SECONDS)
                .build()

        val requestBody = RequestBody.create(XWWWFORMURLENCODED, body)

        val request = Request.Builder()
                .url(HTTPS + ApiEndpoints.orangeServerHostname + ApiEndpoints.oauth2RefreshAccessToken)
                .addHeader(AUTHORIZATION, "Basic " + ApiEndpoints.oauth2Credentials)
                .post(requestBody)
                .build()

        val response = OkCallback.execute(client.newCall(request))
        // Returns the body text whatever the HTTP status; a missing body gives null, which refresh
        // treats as no update.
        return response.body?.string()
    }

}
