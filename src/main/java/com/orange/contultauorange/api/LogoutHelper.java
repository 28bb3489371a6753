/*
 * Logs the user out by clearing local state and asking the OAuth server to revoke the stored
 * tokens. logoutUser reads the access and refresh tokens from TokenStore and starts their
 * revocation. Only after that does it clear TokenStore, together with the stores, databases,
 * session, analytics user, preferences and widgets. The optional LogoutCallBack reports only on
 * the access-token revocation; refresh-token outcomes are just logged.
 */
package com.orange.contultauorange.api;

import android.content.Context;
import android.webkit.CookieManager;

import app.analytics.Analytics;
import app.endpoints.RequestDispatcher;

import com.orange.contultauorange.MyApplication;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.global.PlainPreferences;
import com.orange.contultauorange.global.SecurePreferencesHolder;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.global.UserStateHolder;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.model.UserStateInfo;
import com.orange.contultauorange.oauth.OAuthClient;
import com.orange.contultauorange.util.Logger;
import com.orange.contultauorange.widget.OrangeAppWidgetProvider;

import push.PushTokenHelper;

public class LogoutHelper {

    public static void clearCookies() {
        // The completion callback is a no-op, so callers get no signal when removal has finished.
        CookieManager.getInstance().removeAllCookies(value -> {});
    }

    public static void logoutUser(Context context) {
        // Passes a null callback; revokeTokens checks for null before every callback call.
        logoutUser(context, null);
    }

    private static void revokeTokens(String accessToken, String refreshToken, final LogoutCallBack logoutCallBack) {
        // The callback is only ever called from this branch, so with a null access token neither
        // onLogoutSuccess nor onLogoutFailed runs.
        if (accessToken != null) {
            OAuthClient.revokeAccessToken(accessToken, new OAuthClient.RevokeCallback() {
                @Override
                public void onRevokeSuccess() {
                    Logger.logTag(LogoutHelper.class.getSimpleName(), "Access token onSuccess");
                    if (logoutCallBack != null) {
                        logoutCallBack.onLogoutSuccess();
                    }
                }

                // A token the server already treats as invalid still counts as a successful
                // logout.
                @Override
                public void onAlreadyInvalid() {
                    Logger.logTag(LogoutHelper.class.getSimpleName(), "Access token onAlreadyInvalid");
                    if (logoutCallBack != null) {
                        logoutCallBack.onLogoutSuccess();
                    }
                }

                @Override
                public void onException(Exception exception) {
                    exception.printStackTrace();
                    Logger.logTag(LogoutHelper.class.getSimpleName(), "Access token onException");
                    if (logoutCallBack != null) {
                        logoutCallBack.onLogoutFailed();
                    }
                }
            });
        }
        // Refresh-token results are only logged and never reach the callback.
        if (refreshToken != null) {
            OAuthClient.revokeRefreshToken(refreshToken, new OAuthClient.RevokeCallback() {
                @Override
                public void onRevokeSuccess() {
                    Logger.logWarning(LogoutHelper.class.getSimpleName(), "Refresh token onRevokeSuccess");
                }

                @Override
                public void onAlreadyInvalid() {
                    Logger.logTag(LogoutHelper.class.getSimpleName(), "Refresh token onAlreadyInvalid");
                }

                @Override
                public void onException(Exception exception) {
                    exception.printStackTrace();
                    Logger.logTag(LogoutHelper.class.getSimpleName(), "Refresh token onException");
                }
            });
        }
    }

    private static void unregister(String accessToken, String refreshToken, final LogoutCallBack callback) {
        revokeTokens(accessToken, refreshToken, callback);
    }


    public static void logoutUser(Context context, final LogoutCallBack callback) {
        ApiStoreProvider.instance.clearAllStores();
        ApiStoreProvider.instance.clearDatabases();
        PushTokenHelper.clearToken(context);
        UserStateHolder.INSTANCE.reset();
        // Must stay before clearTokens() below, because it reads both tokens from TokenStore;
        // running it after the clear would pass nulls and skip both revocations.
        unregister(TokenStore.getInstance().getAccessToken(), TokenStore.getInstance().getRefreshToken(), callback);
        session.SessionManager.getInstance().reset();
        session.SessionManager.getInstance().clear();
        Analytics.INSTANCE.clearUser();
        ((MyApplication) context.getApplicationContext()).getComponent().resetThrottle();
        RequestDispatcher.getInstance().getEntries().clear();
        TokenStore.getInstance().clearTokens();
        UserModel.getInstance().clear();
        PlainPreferences.clear();
        UserStateInfo.instance.clearAll();
        // Secure preferences may be absent, hence the null check before clearAll().
        if (SecurePreferencesHolder.getSecurePreferences() != null) {
            SecurePreferencesHolder.getSecurePreferences().clearAll();
        }
        // Comes last, so the widgets are updated only after all the state above has been cleared.
        OrangeAppWidgetProvider.updateAllWidgets(context);
    }

    /**
     * Outcome of the access-token revocation; revokeTokens shows which server results map to
     * success and which to failure.
     */
    public interface LogoutCallBack {
        void onLogoutSuccess();

        void onLogoutFailed();
    }
}
