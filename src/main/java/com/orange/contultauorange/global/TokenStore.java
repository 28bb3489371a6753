/*
 * Singleton facade over SecurePreferencesHolder that saves, reads and clears the access token, its
 * expiry time and the refresh token. Being logged in rests on a stored access token, a resumable
 * session rests on a stored refresh token, and expiry is judged against the device clock with a
 * five-second margin.
 */
package com.orange.contultauorange.global;

import com.orange.contultauorange.oauth.AccessTokenRequestData;

/**
 * access token holder
 * saves tokens and checks their state, whether they require refreshing or not
 */

public class TokenStore {

    private static final int DELAY_BEFORE_TOKEN_EXPIRE_MS = 5000;

    private static TokenStore instance;

    public static synchronized TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    public void clearTokens() {
        // Requires SecurePreferencesHolder.init to have run first, since the holder's value is
        // used directly.
        SecurePreferencesHolder.getSecurePreferences().saveTokens(null, 0);
        SecurePreferencesHolder.getSecurePreferences().saveRefreshToken(null);
    }

    public String getAccessToken() {
        return SecurePreferencesHolder.getSecurePreferences().getAccessToken();
    }

    public long getAccessTokenExpiresTime() {
        return SecurePreferencesHolder.getSecurePreferences().getAccessTokenExpiresDate();
    }

    public String getRefreshToken() {
        return SecurePreferencesHolder.getSecurePreferences().getRefreshToken();
    }

    public boolean isLoggedIn() {
        return SecurePreferencesHolder.getSecurePreferences().hasAccessToken();
    }

    public boolean isAccessTokenExpiringSoon() {
        // True from five seconds before expiry onward; for example, an expiry of 100000 ms counts
        // as expiring soon once the clock passes 95000.
        return getAccessTokenExpiresTime() - DELAY_BEFORE_TOKEN_EXPIRE_MS < System.currentTimeMillis();
    }

    public boolean hasStoredSession() {
        return SecurePreferencesHolder.getSecurePreferences().hasRefreshToken();
    }

    public void saveTokens(AccessTokenRequestData tokenData) {
        // Does nothing when there is no token data or the holder has not been initialised.
        if (tokenData != null && SecurePreferencesHolder.getSecurePreferences() != null) {
            SecurePreferencesHolder.getSecurePreferences().saveTokens(tokenData.getAccessToken(), tokenData.getAccessTokenExpiresTime());
            SecurePreferencesHolder.getSecurePreferences().saveRefreshToken(tokenData.getRefreshToken());
        }
    }
}
