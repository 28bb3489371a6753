package com.orange.contultauorange.api.helpers;

import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that runs RefreshTokenManager's synchronized refresh on every request, then sends it
 * with a "Bearer <token>" Authorization header taken from TokenStore. Requests whose URL text
 * contains v3 or v4 also get an app version header.
 */
public class OAuthTokenInterceptor implements Interceptor {
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER_S = "Bearer %s";

    private Response getResponseForNormalTokenCall(final Chain chain,
                                                   final Request.Builder ongoing) throws IOException {
        Logger.logDebug(OAuthTokenInterceptor.class.getSimpleName(), "Normal token call");
        String accessToken = TokenStore.getInstance().getAccessToken();
        // With no token stored, the request is sent without an Authorization header.
        if (accessToken != null) {
            ongoing.header(AUTHORIZATION, String.format(BEARER_S, TokenStore.getInstance().getAccessToken()));
        }
        // The match is on the whole URL string, not just a path segment, so v3 or v4 in the host
        // or query also adds the header.
        if (chain.request().url().toString().contains("v3")
                || chain.request().url().toString().contains("v4")) {
            // The fixed value has any "local" removed; it contains none, so it is sent unchanged.
            ongoing.header("X-App-Version", "6.0.6".replace("local", ""));
        }
        return chain.proceed(ongoing.build());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        // Runs before the header is built, so the token read afterwards reflects this refresh.
        RefreshTokenManager.INSTANCE.refreshTokenSynchronized();
        return getResponseForNormalTokenCall(chain, original.newBuilder());
    }
}
