/*
 * OkHttp authenticator that answers a server challenge by forcing a token refresh through
 * RefreshTokenManager. It then resends the same request with a Bearer header built from
 * TokenStore's current access token. The two static helpers expose the raw token and that header
 * value to other callers.
 */
package com.orange.contultauorange.api.helpers;

import com.orange.contultauorange.global.TokenStore;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class MyOrangeAuthenticator implements Authenticator {
    private static final int MAXIMUM_RETRY = 3;
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer";

    public static String getAuthKey() {
        return TokenStore.getInstance().getAccessToken();
    }

    public static String getAuthorizationInfo() {
        return BEARER + " " + TokenStore.getInstance().getAccessToken();
    }

    // Counts this response together with all of its prior responses.
    private static int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Returning null tells OkHttp to stop retrying. The first challenge counts 1 and the
        // fourth counts 4, so at most three retries are sent.
        if (responseCount(response) > MAXIMUM_RETRY) {
            return null;
        }

        // Without a stored session there is nothing to refresh, so the challenge goes unanswered.
        if (!TokenStore.getInstance().hasStoredSession()) {
            return null;
        }

        RefreshTokenManager.INSTANCE.refreshTokenForced();

        return response.request().newBuilder()
                .header(AUTHORIZATION, BEARER + " " + TokenStore.getInstance().getAccessToken())
                .build();
    }

}
