/*
 * Fetches usage summaries, the bulk summary and customer info over HTTPS GET with Volley, reusing
 * cached responses where allowed. Each URL is built from ApiEndpoints' host and a path template,
 * and requests carry a bearer token header. requestCronos and requestCustomerInfo look up the
 * cache on a new thread, then post to mainHandler, which either hands a cached object to the
 * listener flagged true or queues a network ApiRequest through RequestQueueProvider. A
 * RefreshThrottle decides whether a cached entry is still fresh enough to use. requestCronosBulk
 * builds its request on the calling thread and returns it without queuing it.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import android.os.Handler;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orange.contultauorange.global.RefreshThrottle;
import com.orange.contultauorange.util.Logger;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.util.HashMap;
import java.util.Map;

public class SummaryManager {
    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "bearer";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8 = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * every posted callback, listener call and addRequest below runs on that thread.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * True when a cached response exists for the bulk URL; RefreshThrottle is not consulted
     * here.
     */
    public static boolean hasBulkCronosCache(){
        String url  = "https://" + ApiEndpoints.INSTANCE.getHost() + ApiEndpoints.INSTANCE.getCronosBulkPath();
        return RequestQueueProvider.hasCache(url);
    }
    /**
     * Same check as hasBulkCronosCache but for one number's URL; RefreshThrottle is not consulted
     * here either, so a stale entry still counts.
     */
    public static boolean hasEntryCronCache(String msisdn){
        String url  = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getCronosPath(),msisdn);
        return RequestQueueProvider.hasCache(url);
    }
    /**
     * listener is dereferenced without a null check, so it must not be null; cacheState must not
     * be null either, because isUrlFresh is called on it.
     */
    public static void requestCronos(final String accessToken, final String msisdn,
                                     final RequestHandler<CronosItem> listener, final boolean useCache, final RefreshThrottle cacheState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The msisdn fills the path template's format slot; this exact string is also the
                // cache key, so it must match what hasEntryCronCache builds.
                final String url = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getCronosPath(), msisdn);
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(AUTHORIZATION, BEARER + " " + accessToken);
                headers.put(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8);
                // Cases: useCache true and fresh delivers the cached item if present; useCache
                // false or a stale URL invalidates the entry first, and the branch below then
                // always goes to the network.
                final boolean ok = cacheState.isUrlFresh(url);
                // Drop the cached entry when the cache must not be used
                if (!useCache || !ok) {
                    RequestQueueProvider.getInstance().invalidateCache(url);
                }

                // The lookup happens off the main thread; the result is copied into a final local
                // so the posted Runnable can capture it.
                CronosItem cachedItem = RequestQueueProvider.getInstance().getCached(url, CronosItem.class);
                final CronosItem cachedFakeFinal = cachedItem;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // All three conditions must hold to skip the network; a null cache hit
                        // with useCache true and a fresh URL still falls through to a request.
                        if (cachedFakeFinal != null && useCache && ok) {
                            Logger.log(SummaryManager.class.getSimpleName(), "deliver cached cronos response for " + msisdn);

                            listener.onResponse(cachedFakeFinal, true);
                        } else {

                            ApiRequest<CronosItem> request = new ApiRequest<CronosItem>(Request.Method.GET, url,
                                    CronosItem.class, headers, null, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8,
                                    new Response.Listener<CronosItem>() {
                                        @Override
                                        public void onResponse(CronosItem item) {
                                            // Network results use the one-argument onResponse,
                                            // while cached deliveries pass true as a second
                                            // argument, so listeners can tell the two apart.
                                            listener.onResponse(item);
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // An HTTP reply with an error status reports its
                                            // status code; failures with no response, such as a
                                            // timeout, pass the VolleyError itself.
                                            if (error.networkResponse != null) {
                                                listener.onError(error.networkResponse.statusCode, error.getMessage());
                                            } else {
                                                listener.onError(error);
                                            }
                                        }
                                    }
                            );
                            Logger.log(SummaryManager.class.getSimpleName(), "cronos request for " + msisdn);
                            // A 60000 ms first timeout with one retry; with DEFAULT_BACKOFF_MULT
                            // of 1, the retry gets 60000 + 60000 × 1 = 120000 ms.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            RequestQueueProvider.getInstance().addRequest(request);

                        }
                    }
                });
            }
        }).start();


    }

    /**
     * Unlike the other methods here, this one never calls addRequest: the caller must queue the
     * returned request for any network fetch to happen, and useCache ignores RefreshThrottle.
     */
    public static ApiRequest<CronosBulk> requestCronosBulk(final String accessToken, final RequestHandler<CronosBulk> listener, boolean useCache) {
            String url = "https://" + ApiEndpoints.INSTANCE.getHost() + ApiEndpoints.INSTANCE.getCronosBulkPath();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(AUTHORIZATION, BEARER + " " + accessToken);
            headers.put(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8);
            ApiRequest<CronosBulk> request = new ApiRequest<CronosBulk>(Request.Method.GET, url,
                    CronosBulk.class, headers, null, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8,
                    new Response.Listener<CronosBulk>() {
                        @Override
                        public void onResponse(CronosBulk item) {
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
            // Uses the same 60000 ms timeout and single retry as requestCronos.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is returned to the caller; a cached copy is delivered right away if present
        if (useCache) {
            CronosBulk cachedFake = RequestQueueProvider.getInstance().getCached(url, CronosBulk.class);
            if (cachedFake != null) {
                // A cached hit reaches the listener synchronously on the calling thread before the
                // method returns; if the caller also queues the request, the listener may get a
                // second, network response.
                listener.onResponse(cachedFake, true);
            }
        }

        return request;
    }


    /**
     * listener may be null here, since every callback checks it; shouldForceNetwork plays the
     * inverse role of useCache in requestCronos.
     */
    public static void requestCustomerInfo(final String profileID, final String subscriberId, final String accessToken, final RequestHandler<CustomerInfo> listener, final boolean shouldForceNetwork, final RefreshThrottle cacheStateMediator) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String tempUrl = "https://" + ApiEndpoints.INSTANCE.getHost() + String.format(ApiEndpoints.INSTANCE.getCustomerInfoPath(), profileID);
                // For example, subscriberId "42" appends "?subscriberId=42", while null or an
                // empty string leaves the URL bare; the full string, query included, is the cache
                // key.
                if (subscriberId != null && !subscriberId.isEmpty()) {
                    tempUrl = tempUrl + "?subscriberId=" + subscriberId;
                }
                final String url = tempUrl;

                boolean ok = cacheStateMediator.isUrlFresh(url);
                // A forced refresh or a stale throttle drops the cached entry before the lookup,
                // and the check below then sends the request to the network anyway.
                if (shouldForceNetwork || !ok) {
                    RequestQueueProvider.getInstance().invalidateCache(url);
                }


                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(AUTHORIZATION, BEARER + " " + accessToken);
                headers.put(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8);

                CustomerInfo cachedItem = RequestQueueProvider.getInstance().getCached(url, CustomerInfo.class);
                final CustomerInfo cachedItemFinal = cachedItem;
                // ok is not effectively final once reassigned through the branch structure, so it
                // is copied for capture by the posted Runnable.
                final boolean okFinal = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is used only when an item exists, no network fetch is forced
                        // and the throttle reports the URL fresh.
                        if (cachedItemFinal != null && !shouldForceNetwork && okFinal) {
                            Logger.log(SummaryManager.class.getSimpleName(), "deliver cached customer info response for " + profileID);
                            if (listener != null) {
                                listener.onResponse(cachedItemFinal, true);
                            }
                        } else {
                            ApiRequest<CustomerInfo> request = new ApiRequest<CustomerInfo>(Request.Method.GET, url,
                                    CustomerInfo.class, headers, null, APPLICATION_X_WWW_FORM_URLENCODED_CHARSET_UTF_8,
                                    new Response.Listener<CustomerInfo>() {
                                        @Override
                                        public void onResponse(CustomerInfo item) {
                                            if (listener != null) {
                                                listener.onResponse(item);
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            if (error.networkResponse != null) {
                                                if (listener != null) {
                                                    listener.onError(error.networkResponse.statusCode, error.getMessage());
                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.onError(error);
                                                }
                                            }
                                        }
                                    }
                            );
                            Logger.log(SummaryManager.class.getSimpleName(), "request customer info for " + profileID);
                            // No retry policy is set here, unlike the summary requests, so
                            // ApiRequest's own policy applies.
                            RequestQueueProvider.getInstance().addRequest(request);
                        }
                    }
                });

            }
        }).start();
    }

}
