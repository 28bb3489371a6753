/*
 * Sends profile-related GET requests for adding a number, becoming an admin and validating a
 * number, each answered with an AddNumberResponse. Every method builds its URL from ApiEndpoints'
 * host and a path template, invalidates the cached entry for that URL, cancels every request
 * pending on RequestQueueProvider's queue, and then queues a new ApiRequest with a bearer token
 * header. Results and errors go to the RequestHandler, and the queued request is returned so the
 * caller can cancel it.
 */
package com.orange.orangerequests.oauth.requests.map;

import android.content.res.Resources;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orange.orangerequests.oauth.requests.phones.add.AddNumberResponse;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.util.HashMap;
import java.util.Map;

public class MapManager {
    /**
     * profileData and number fill the path template's two format slots in that order; listener is
     * used without a null check, so it must not be null.
     */
    public static ApiRequest<AddNumberResponse> addMsisdn(final String accessToken, String profileData, String number, final RequestHandler<AddNumberResponse> listener) {
        String url = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getAddMsisdnPath(), profileData, number);
        // Dropping the cached entry keeps this GET from being answered with an earlier stored
        // response for the same URL.
        RequestQueueProvider.getInstance().invalidateCache(url);
        // Cancel every pending request before queuing this one
        RequestQueueProvider.getInstance().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        final Map<String, String> extraRequestHeaders = new HashMap<String, String>();
        // This method sends only the Authorization header; the content type is passed to
        // ApiRequest separately, and the body is null.
        extraRequestHeaders.put("Authorization", "Bearer " + accessToken);
        ApiRequest<AddNumberResponse> request = new ApiRequest<AddNumberResponse>(Request.Method.GET, url,
                AddNumberResponse.class, extraRequestHeaders, null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<AddNumberResponse>() {
                    @Override
                    public void onResponse(AddNumberResponse item) {
                        listener.onResponse(item);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A reply with an error status reports its status code; failures without
                        // any response pass the whole VolleyError.
                        if (error.networkResponse != null) {
                            listener.onError(error.networkResponse.statusCode, error.getMessage());
                        } else {
                            listener.onError(error);
                        }
                    }
                }
        );
        // No retry policy is set, so ApiRequest's own policy governs timeouts and retries for
        // these calls.
        RequestQueueProvider.getInstance().addRequest(request);
        // The request is already queued when returned; the caller only needs it for cancelling or
        // inspecting it.
        return request;
    }

    /**
     * profileId and msisdn fill the path template in that order; resources is not read anywhere in
     * the method body.
     */
    public static ApiRequest<AddNumberResponse> becomeAdmin(Resources resources, final String accessToken, String profileId, String msisdn, final RequestHandler<AddNumberResponse> listener) {
        String url = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getBecomeAdminPath(), profileId, msisdn);
        RequestQueueProvider.getInstance().invalidateCache(url);
        // The filter accepts every request, so anything queued through RequestQueueProvider is
        // cancelled, including summary requests made elsewhere.
        RequestQueueProvider.getInstance().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        final Map<String, String> extraRequestHeaders = new HashMap<String, String>();
        extraRequestHeaders.put("Authorization", "Bearer " + accessToken);
        // Unlike addMsisdn, this call also sends Content-Type as an explicit header, in addition
        // to passing it to ApiRequest.
        extraRequestHeaders.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ApiRequest<AddNumberResponse> request = new ApiRequest<AddNumberResponse>(Request.Method.GET, url,
                AddNumberResponse.class, extraRequestHeaders, null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<AddNumberResponse>() {
                    @Override
                    public void onResponse(AddNumberResponse item) {

                        listener.onResponse(item);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            listener.onError(error.networkResponse.statusCode, error.getMessage());
                        } else {
                            listener.onError(error);
                        }
                    }
                }
        );
        RequestQueueProvider.getInstance().addRequest(request);
        return request;

    }


    /**
     * Only msisdn fills the path template; as in becomeAdmin, resources is not read.
     */
    public static ApiRequest<AddNumberResponse> validateMsisdn(Resources resources, final String accessToken, String msisdn, final RequestHandler<AddNumberResponse> listener) {
        String url = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getValidateMsisdnPath(), msisdn);
        RequestQueueProvider.getInstance().invalidateCache(url);
        // Like the other two methods, this cancels every pending request on the shared queue, so
        // starting a validation aborts any add or admin call still in flight.
        RequestQueueProvider.getInstance().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        final Map<String, String> extraRequestHeaders = new HashMap<String, String>();
        extraRequestHeaders.put("Authorization", "Bearer " + accessToken);
        extraRequestHeaders.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ApiRequest<AddNumberResponse> request = new ApiRequest<AddNumberResponse>(Request.Method.GET, url,
                AddNumberResponse.class, extraRequestHeaders, null, "application/x-www-form-urlencoded;charset=UTF-8",
                new Response.Listener<AddNumberResponse>() {
                    @Override
                    public void onResponse(AddNumberResponse item) {

                        listener.onResponse(item);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            listener.onError(error.networkResponse.statusCode, error.getMessage());
                        } else {
                            listener.onError(error);
                        }
                    }
                }
        );
        // The response goes to listener.onResponse with one argument; no cached result is ever
        // delivered here, because the entry was invalidated above.
        RequestQueueProvider.getInstance().addRequest(request);
        return request;

    }


}
