package com.orange.orangerequests.oauth.requests.subscriptions;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestDispatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.orange.orangerequests.requests.base.GsonRequest;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds Volley requests for subscription options; the requests are returned without being sent,
 * so the caller has to add them to a request queue.
 */
public class SubscriptionsManager {
    private static final String APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8 = "application/x-www-form-urlencoded;charset=UTF-8";
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";
    private static final String CONTENT_TYPE ="Content-Type";

    /**
     * sendSubcriptionOption maps these to HTTP methods: 0 becomes PUT and 2 becomes DELETE.
     */
    public static final int OPTION_ACTION_ACTIVATE = 0, OPTION_ACTION_DEACTIVATE=2;

    /**
     *
     * @param accessToken the access token retrieved when login is successful, this is send within headers of the request
     * @param subscriberId the subscriberId
     * @param requestHandler the request handler
     * @return the request for the subscription options
     */
    public static GsonRequest<SubscriptionOption[]> requestSubcriptionOptions(String accessToken, String subscriberId, final RequestHandler<SubscriptionOption[]> requestHandler) {

        // subscriberId goes in through String.format without URL encoding; the same URL is also
        // the key for the cached lookup below.
        String requestUrl = "https://" + ApiEndpoints.INSTANCE.getOrangeServerHostname() + String.format(ApiEndpoints.INSTANCE.getSubscriptionOptionsAvailable(), subscriberId);

        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHORIZATION, BEARER + accessToken);
        // replace removes any "local" marker; "6.0.6" has none, so the header is sent unchanged.
        headers.put("X-App-Version", "6.0.6".replace("local", ""));
        headers.put("cache-control", "no-cache");
        headers.put(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8);

        GsonRequest<SubscriptionOption[]> gsonRequest = new GsonRequest<>(Request.Method.GET, requestUrl, SubscriptionOption[].class, headers,null, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8,
                subscriptionOptions -> requestHandler.deliverResponse(subscriptionOptions),
                error -> {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        // An HTTP status came back: pass the code and Volley's message, not the
                        // response body.
                        requestHandler.onError(networkResponse.statusCode, error.getMessage());
                    } else {
                        // No response at all, such as a timeout or no connection.
                        requestHandler.onException(error);
                    }
                });
        // Volley's own cache is off; in this method cached data comes only from RequestDispatcher.
        gsonRequest.setShouldCache(false);

        // deliver a cached response first, if there is one
        SubscriptionOption[] cachedSubscriptionsOptions = RequestDispatcher.getInstance().getCachedResponse(requestUrl, SubscriptionOption[].class);
        // This runs before the request is returned, so the handler can get cached data before the
        // request is even queued, and get a second delivery later.
        if (cachedSubscriptionsOptions != null) {
            requestHandler.deliverCachedResponse(cachedSubscriptionsOptions, true);
        }
        // 60000 ms timeout and one retry; with Volley's default backoff multiplier of 1, the retry
        // waits up to 120000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return gsonRequest;
    }

    /**
     * Run a transaction that will activate or deactivate an option for a subscription
     *
     * @param accessToken    the access token retrieved when login is successful, this is send within headers of the request
     * @param subscriberId   the subscriberId
     * @param subscriptionOptionId   subscription option id
     * @param action   0/2 , 0 activate, 2 deactivate
     * @param requestHandler the request handler
     * @return the request, delivering a SubscriptionOperation with detail about the operation result
     **/
    public static GsonRequest<SubscriptionOperation> sendSubcriptionOption(String accessToken, String subscriberId, String subscriptionOptionId, int action, final RequestHandler<SubscriptionOperation> requestHandler) {
        String requestUrl = "https://" + ApiEndpoints.INSTANCE.getOrangeServerHostname() + String.format(ApiEndpoints.INSTANCE.getSubscriptionsActivateDeactivate(), subscriberId, subscriptionOptionId);

        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHORIZATION, BEARER + accessToken);
        headers.put("X-App-Version", "6.0.6".replace("local", ""));

        // translate between actions and volley request
        int method = Request.Method.POST;
        // Any action other than 0 or 2 stays POST.
        if (action == OPTION_ACTION_ACTIVATE) {
            method = Request.Method.PUT;
        } else if (action == OPTION_ACTION_DEACTIVATE) {
            method = Request.Method.DELETE;
        }

        // No body and no body content type, because the option id travels only in the URL.
        GsonRequest<SubscriptionOperation> gsonRequest = new GsonRequest<>(method, requestUrl, SubscriptionOperation.class, headers,null, null,
                operation -> requestHandler.deliverResponse(operation),
                error -> {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseString;
                        try {
                            // Here the error body is decoded and passed on, unlike
                            // requestSubcriptionOptions, which passes only the message.
                            responseString = RequestDispatcher.parseResponseString(networkResponse.data, networkResponse.headers);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the body can't be read, the status is still reported, with an
                            // empty string.
                            responseString = "";
                        }
                        requestHandler.onError(error.networkResponse.statusCode, responseString);
                    } else {
                        requestHandler.onException(error);
                    }
                });
        // A retry sends the same PUT or DELETE to the server again.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return gsonRequest;
    }
}
