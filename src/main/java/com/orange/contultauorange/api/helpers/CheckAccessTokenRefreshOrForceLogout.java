/*
 * Checks whether the stored login is still usable before a task runs. With no login it asks the
 * listener for the logout dialog, offline it asks the listener to check the connection, and with a
 * token expiring soon it refreshes through OAuthClient and saves the new tokens. Otherwise it
 * completes the task's callback at once. A flag shared by all instances blocks a second refresh
 * while one is pending, and a per-instance budget caps how many calls get through. Set the
 * listener before execute, because every listener call is skipped while it is null.
 */
package com.orange.contultauorange.api.helpers;

import com.orange.contultauorange.MyApplication;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.oauth.AccessTokenRequestData;
import com.orange.contultauorange.oauth.OAuthClient;

import network.ConnectivityChecker;
import tasks.TaskRunner;

public class CheckAccessTokenRefreshOrForceLogout {
    public interface OnAccessTokenHandlingListener {
        void onShowLogoutDialogOnInvalidToken();

        void onCheckInetAndNotify();
    }

    private OnAccessTokenHandlingListener onAccessTokenHandlingListener;
    /**
     * Attempt budget for this instance: the post-decrement below lets calls 1, 2 and 3 through
     * (3→2, 2→1, 1→0), and the fourth sees 0 and returns.
     */
    private int noRefreshTries = 3;
    /**
     * Static, so while any instance has work pending, execute on every instance returns without
     * doing anything; each branch below clears it once its work or callback ends.
     */
    private static boolean hasSentRefreshReq = false;

    public void execute(final TaskRunner.Callback execTask) {
        // The early return needs a listener; with none set, a logged-out call goes on to the
        // checks below.
        if (!TokenStore.getInstance().isLoggedIn() && onAccessTokenHandlingListener != null) {
            onAccessTokenHandlingListener.onShowLogoutDialogOnInvalidToken();
            return;
        }

        if (hasSentRefreshReq) {
            return;
        }

        // Checked after the pending flag, so a call turned away by a pending refresh does not
        // spend an attempt.
        if (noRefreshTries-- <= 0) {
            return;
        }

        // Set before any listener or network call, so an execute call made during that work stops
        // at the pending guard.
        hasSentRefreshReq = true;
        if (!ConnectivityChecker.getInstance().isConnected(MyApplication.getAppContext())) {
            if (onAccessTokenHandlingListener != null) {
                onAccessTokenHandlingListener.onCheckInetAndNotify();
            }
            hasSentRefreshReq = false;
        } else if (TokenStore.getInstance().isAccessTokenExpiringSoon()) {
            OAuthClient.refreshAccessToken(TokenStore.getInstance().getRefreshToken(),
                    new OAuthClient.TokenCallback() {
                        @Override
                        public void onAccessTokenReceived(AccessTokenRequestData token) {
                            TokenStore.getInstance().saveTokens(token);
                            // A saved refresh spends the rest of the budget, so this instance will
                            // not refresh again.
                            noRefreshTries = 0;
                            if (execTask != null) {
                                execTask.onComplete(null);
                            }
                            hasSentRefreshReq = false;
                        }

                        @Override
                        public void onException(Exception e) {
                            e.printStackTrace();
                            if (onAccessTokenHandlingListener != null) {
                                onAccessTokenHandlingListener.onShowLogoutDialogOnInvalidToken();
                            }
                            hasSentRefreshReq = false;
                        }

                        @Override
                        public void onRequestError(int httpStatusCode, String status, String message) {
                            if (onAccessTokenHandlingListener != null) {
                                onAccessTokenHandlingListener.onShowLogoutDialogOnInvalidToken();
                            }
                            hasSentRefreshReq = false;
                        }
                    });
        } else {
            if (execTask != null) {
                execTask.onComplete(null);
            }
            hasSentRefreshReq = false;
        }
    }

    public CheckAccessTokenRefreshOrForceLogout setOnAccessTokenHandlingListener(OnAccessTokenHandlingListener listener) {
        this.onAccessTokenHandlingListener = listener;
        return this;
    }
}
