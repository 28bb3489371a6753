/*
 * Makes sure a usable token exists before calling back a BaseApi listener. refreshToken runs
 * RefreshTokenManager's synchronized refresh on a new thread, then posts to the main thread.
 * There, if the stored token is still expiring soon, it falls back to a direct OAuthClient
 * refresh; otherwise it reports success at once. The fallback saves any received tokens and
 * reports success, and it turns exceptions and HTTP errors into MAResponseException failures.
 */
package com.orange.contultauorange.api.helpers;

import android.os.Handler;
import android.os.Looper;

import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.oauth.AccessTokenRequestData;
import com.orange.contultauorange.oauth.OAuthClient;
import com.orange.contultauorange.util.Logger;

public class TokenRefreshHelper {
    public static void refreshToken(BaseApi.OnResponseListener<Object> listener) {
        // A separate thread keeps the caller's thread from being held while the synchronized
        // refresh runs.
        new Thread(() -> {
            RefreshTokenManager.INSTANCE.refreshTokenSynchronized();
            Handler handler = new Handler(Looper.getMainLooper());
            // The expiry check and the immediate onSuccess run on the main looper, so this path
            // calls back the listener on the main thread.
            handler.post(() -> {
                // If the token is still near expiry after the manager's refresh, a second, direct
                // refresh is tried.
                if (TokenStore.getInstance().isAccessTokenExpiringSoon()) {
                    refreshTokenFallback(listener);
                } else {
                    // Success carries a placeholder Object, not token data; callers read the token
                    // from TokenStore.
                    listener.onSuccess(new Object());
                }
            });
        }).start();
    }

    private static void refreshTokenFallback(BaseApi.OnResponseListener<Object> listener) {
        OAuthClient.refreshAccessToken(TokenStore.getInstance().getRefreshToken(),
                new OAuthClient.TokenCallback() {
                    @Override
                    public void onAccessTokenReceived(AccessTokenRequestData token) {
                        // Saved before notifying, so the listener sees the new tokens in
                        // TokenStore.
                        TokenStore.getInstance().saveTokens(token);
                        Logger.logTag(TokenRefreshHelper.class.getSimpleName(), "Token refreshed successfully!");
                        listener.onSuccess(new Object());
                    }

                    @Override
                    public void onException(Exception e) {
                        Logger.logTag(TokenRefreshHelper.class.getSimpleName(), e.getMessage() + " ");
                        listener.onFailure(new MAResponseException(e));
                    }

                    @Override
                    public void onRequestError(int httpStatusCode, String status, String message) {
                        Logger.logTag(TokenRefreshHelper.class.getSimpleName(),
                                "Token refresh failed with status code " + httpStatusCode + " And error " + message);
                        // The status code travels on the exception with the server message; the
                        // status string is only logged, never passed on.
                        listener.onFailure(new MAResponseException(message).setResponseCode(httpStatusCode));
                    }
                });
    }
}
