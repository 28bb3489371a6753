/*
 * Builds the GET for the subscriber profiles list and checks whether its response is already
 * cached. requestProfilesList only builds and returns the ApiRequest, with bearer auth and a
 * one-retry policy; the caller must queue it. With cacheRequested it may hand a cached list to the
 * listener before returning. A shared flag then stops a later network success from being delivered
 * a second time.
 */
package com.orange.orangerequests.oauth.requests.phones;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhoneManager {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "bearer";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8 = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Check if we already made a requests in profiles/sub-profiles endpoints
     */
    public static boolean hasProfListCache(){
        // The cache key must match the URL that requestProfilesList builds, or this check cannot
        // see that request's cached response.
        return RequestQueueProvider.hasCache("https://" + ApiEndpoints.endpoints.getHost() + ApiEndpoints.endpoints.getProfilesPath());
    }

    /**
     * Make request for profiles/sub-profiles endpoints
     */
    public static ApiRequest<SubscriberPhoneList> requestProfilesList(String accessToken, final RequestHandler<SubscriberPhoneList> listener, boolean cacheRequested) {

        // The cache path and the network path share this flag, so onSuccess fires at most once.
        // Errors bypass the flag, so an error can still follow a cached success.
        final AtomicBoolean responseDeliveredFlag = new AtomicBoolean(false);

        String url = "https://" + ApiEndpoints.endpoints.getHost() + ApiEndpoints.endpoints.getProfilesPath();
        Map<String, String> headers = new HashMap<>();
        // For token "abc" the header reads "bearer abc".
        headers.put(AUTHORIZATION, BEARER + " " + accessToken);
        headers.put(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8);

        ApiRequest<SubscriberPhoneList> request = new ApiRequest<>(Request.Method.GET, url, SubscriberPhoneList.class, headers, null, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8, new Response.Listener<SubscriberPhoneList>() {
            @Override
            public void onResponse(SubscriberPhoneList response) {
                if (!responseDeliveredFlag.getAndSet(true)) {
                    listener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkErrorResponse = error.networkResponse;
                if (networkErrorResponse != null) {
                    // With a server response, the handler gets the status code and the VolleyError
                    // message, not the response body.
                    listener.onError(networkErrorResponse.statusCode, error.getMessage());
                } else {
                    listener.onError(error);
                }//We don't have an error code; we return the reported error inside the VolleyError object

            }
        });
        //Are we requested to pull out response if a cache is present
        if (cacheRequested) {
            // This runs synchronously before the request is returned. A cached list, marked with
            // true, therefore reaches the listener before the caller can queue the network call.
            SubscriberPhoneList cachedResponse = RequestQueueProvider.getInstance().getCached(url, SubscriberPhoneList.class);
            if (cachedResponse != null) {
                if (!responseDeliveredFlag.getAndSet(true)) {
                    listener.onSuccess(cachedResponse, true);
                }
            }
        }
        // DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries,float backoffMultiplier)
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        return request;
    }



}
