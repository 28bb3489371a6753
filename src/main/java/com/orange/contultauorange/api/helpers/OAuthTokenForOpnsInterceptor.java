package com.orange.contultauorange.api.helpers;

import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored access token to each outgoing request after first running RefreshTokenManager's
 * synchronized refresh.
 */
public class OAuthTokenForOpnsInterceptor implements Interceptor {
    private static final String AUTHORIZATION = "Authorization";

    private Response getResponseForNormalTokenCall(final Chain chain,
                                                   final Request.Builder ongoing) throws IOException {
        Logger.logDebug(OAuthTokenForOpnsInterceptor.class.getSimpleName(), "Normal token call");
        String accessToken = TokenStore.getInstance().getAccessToken();
        // Unlike the Bearer form used elsewhere, the header carries the bare token; with no token
        // stored, the request goes out without it.
        if (accessToken != null) {
            ongoing.header(AUTHORIZATION, TokenStore.getInstance().getAccessToken());
        }
        return chain.proceed(ongoing.build());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        // Runs before the token is read, so the request carries whatever the store holds after the
        // refresh call.
        RefreshTokenManager.INSTANCE.refreshTokenSynchronized();
        return getResponseForNormalTokenCall(chain, original.newBuilder());
    }
}
