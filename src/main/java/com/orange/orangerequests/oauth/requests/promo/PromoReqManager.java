/*
 * Builds promo-related HTTP requests as ApiRequest objects, puts them on the shared queue from
 * RequestQueueProvider and reports back through a RequestHandler. Each sending method follows the
 * same order: build a URL from ApiEndpoints paths, optionally add a bearer Authorization header,
 * create the request with success and error callbacks, set the expected status, wrap the request
 * in a RequestHandle that is also its tag, then enqueue it. Error callbacks separate failures that
 * carry an HTTP response, passed on as status code plus body text, from failures without one,
 * passed on as the VolleyError. The expiry methods rebuild the banner and overlay URLs in exactly
 * the same way as the deprecated fetchers, so both address the same queue and cache key.
 */
package com.orange.orangerequests.oauth.requests.promo;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orange.contultauorange.util.StringUtil;
import com.orange.contultauorange.util.QueryEncoder;
import com.orange.orangerequests.requests.base.ApiRequest;
import com.orange.orangerequests.requests.base.RequestHandle;
import com.orange.orangerequests.requests.base.RequestHandler;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoReqManager {

    public static final String PORT = "https://";

    public static final Gson gson = new Gson();

    /**
     * Fetches promos for the given layouts using a query-string URL. It returns nothing, so the
     * RequestHandle created below is reachable only as the request's tag.
     */
    public static void checkPromoStatus(final String accessToken, final String ssoId, final String uuid, final RequestHandler<PromoAd[]> listener, final PromoAd.Layout[] layouts) {

        final Map headers = new HashMap<>();

        final Map params = new HashMap<>();
        // A null ssoId is sent as an empty value, so the ssoId key is still present. uuid and the
        // fixed app name are put as given.
        params.put("ssoId", ssoId == null ? "" : ssoId);
        params.put("uuid", uuid);
        params.put("app", "MyOrangeAndroid");
        // The layouts are joined into one parameter value by StringUtil.join, with a comma as the
        // separator.
        params.put("layouts", StringUtil.join(layouts, ','));

        // The parameters are appended after a literal '?', so the value from getPromoStatusPath
        // must not already contain a query string.
        final String path = ApiEndpoints.endpoints.getPromoStatusPath() + "?" + QueryEncoder.Companion.encode(params);

        // The empty object serializes as "{}" and is passed as the body even though the method is
        // GET.
        final JSONObject object = new JSONObject();

        // Without a token, no Authorization header is added.
        if (accessToken != null)
            headers.put("Authorization", "Bearer " + accessToken);

        final ApiRequest request = new ApiRequest(
                Request.Method.GET, path,
                PromoAd[].class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<PromoAd[]>() {
                    @Override
                    public void onResponse(PromoAd[] promoAd) {
                        listener.onSuccess(promoAd);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The response bytes are decoded with new String(byte[]), which uses the
                        // platform default charset. A failure with no networkResponse, such as a
                        // timeout or a lost connection, goes to the single-argument onError
                        // instead.
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            listener.onError(error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        // The handle wraps the request and is also set as its tag, so anything holding the request
        // can reach the handle through getTag. The object enqueued is the request read back from
        // the handle.
        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        // Add the request to the RequestQueue.
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());
    }

    /**
     * Deprecated banner fetch. It returns the handle, unlike checkPromoStatus.
     */
    @Deprecated
    public static RequestHandle checkPromoStatusBanner(final String accessToken, final String ssoId, final String uuid, final RequestHandler<PromoAd[]> listener) {
        final JSONObject object = new JSONObject();

        // Both parameters are glued on with '&', so getPromoBannerPath must already end inside a
        // query string. For example, ssoId s1 and uuid u1 give path + "&ssoId=s1&uuid=u1", and a
        // null ssoId drops that pair entirely. No URL encoding is applied.
        final String url = ApiEndpoints.endpoints.getPromoBannerPath() + (ssoId != null ? "&ssoId=" + ssoId : "") + "&uuid=" + uuid;
        final Map headers = new HashMap<>();

        if (accessToken != null)
            headers.put("Authorization", "bearer " + accessToken);

        final ApiRequest request = new ApiRequest(
                Request.Method.GET, url,
                PromoAd[].class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<PromoAd[]>() {
                    @Override
                    public void onResponse(PromoAd[] promoAd) {
                        listener.onSuccess(promoAd);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            listener.onError(error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        // Add the request to the RequestQueue.
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }

    /**
     * Deprecated inbox fetch, built the same way as the banner fetch but from getPromoInboxPath,
     * with no cache check.
     */
    @Deprecated
    public static RequestHandle checkPromoStatusInbox(final String accessToken, final String ssoId, final String uuid, final RequestHandler<PromoAd[]> listener) {
        final JSONObject object = new JSONObject();

        // Same '&'-joined layout as the banner URL. For example, a null ssoId and uuid u1 give
        // path + "&uuid=u1".
        final String url = ApiEndpoints.endpoints.getPromoInboxPath() + (ssoId != null ? "&ssoId=" + ssoId : "") + "&uuid=" + uuid;
        final Map headers = new HashMap<>();

        if (accessToken != null)
            headers.put("Authorization", "bearer " + accessToken);

        final ApiRequest request = new ApiRequest(
                Request.Method.GET, url,
                PromoAd[].class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<PromoAd[]>() {
                    @Override
                    public void onResponse(PromoAd[] promoAd) {
                        listener.onSuccess(promoAd);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            listener.onError(error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        // Add the request to the RequestQueue.
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }

    /**
     * Deprecated overlay fetch. It is the only method here that consults the queue's cache before
     * sending.
     */
    @Deprecated
    public static RequestHandle checkPromoStatusOverlay(final String accessToken, final String ssoId, final String uuid, final RequestHandler<PromoAd[]> listener) {
        final JSONObject object = new JSONObject();

        // This URL is exactly the one expirePromoOverlayCache builds, so that method targets the
        // same key that isCached checks below.
        final String url = ApiEndpoints.endpoints.getPromoOverlayPath() + (ssoId != null ? "&ssoId=" + ssoId : "") + "&uuid=" + uuid;
        final Map headers = new HashMap<>();

        if (accessToken != null)
            headers.put("Authorization", "bearer " + accessToken);

        // Only requests when no cached response for this URL exists yet. Otherwise it returns
        // null and the listener is never called, so callers must handle a null handle.
        if (RequestQueueProvider.getInstance().isCached(url))
            return null;

        final ApiRequest request = new ApiRequest(
                Request.Method.GET, url,
                PromoAd[].class,
                headers,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<PromoAd[]>() {
                    @Override
                    public void onResponse(PromoAd[] promoAd) {
                        listener.onSuccess(promoAd);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            listener.onError(error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        // Add the request to the RequestQueue.
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }

    /**
     * Rebuilds the banner URL character for character as checkPromoStatusBanner does. Callers must
     * pass the same ssoId and uuid, including a null ssoId, or a different cache entry is
     * targeted.
     */
    public static void expirePromoBannerCache(String ssoId, String uuid) {
        final String url = ApiEndpoints.endpoints.getPromoBannerPath() + (ssoId != null ? "&ssoId=" + ssoId : "") + "&uuid=" + uuid;

        // Invalidates the entry on the queue instance, then expires it through the static helper,
        // both keyed by the same URL string.
        RequestQueueProvider.getInstance().invalidate(url);
        RequestQueueProvider.expireCache(url);
    }

    /**
     * Overlay counterpart of expirePromoBannerCache, keyed by the URL that checkPromoStatusOverlay
     * passes to isCached.
     */
    public static void expirePromoOverlayCache(String ssoId, String uuid) {
        final String url = ApiEndpoints.endpoints.getPromoOverlayPath() + (ssoId != null ? "&ssoId=" + ssoId : "") + "&uuid=" + uuid;

        RequestQueueProvider.getInstance().invalidate(url);
        RequestQueueProvider.expireCache(url);
    }

    /**
     * Reports an action on one promo with a PUT whose JSON body carries uuid. No Authorization
     * header is set, only Content-Type.
     */
    public static RequestHandle sendPromoStatusAction(final String uuid, final String action, final String promoId, final RequestHandler<Void> listener) {
        String url;

        // The action is matched ignoring case, so "Postpone" or "POSTPONE" also choose the
        // postpone path. promoId is inserted through String.format, so each path format needs a
        // placeholder that takes a string, such as %s.
        if ("postpone".equalsIgnoreCase(action)) {
            // Postpone action req has another URL
            url = String.format(ApiEndpoints.endpoints.getPostponePathFormat(), promoId);
        } else {
            // Generic action path
            url = String.format(ApiEndpoints.endpoints.getActionPathFormat(), promoId);
        }

        final Map headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");

        JSONObject object = null;
        try {
            // org.json accepts the unquoted key and value in this text, so a uuid of abc becomes
            // {"uuid":"abc"} once serialized.
            object = new JSONObject("{uuid:" + uuid + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ApiRequest request = new ApiRequest(
                Request.Method.PUT, url,
                Void.class,
                headers,
                null,
                object.toString(),
                "application/json;charset=UTF-8",
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void unused) {
                        // The response type is Void.class, so the only value onSuccess can receive
                        // is null.
                        listener.onSuccess(unused);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            // Run for 4xx and 5xx errors
                            listener.onError(error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            listener.onError(error);
                        }
                    }
                });

        request.setExpectedStatus(HttpURLConnection.HTTP_OK);

        final RequestHandle requestHandle = new RequestHandle(request);
        request.setTag(requestHandle);

        // Add the request to the RequestQueue.
        RequestQueueProvider.getInstance().add(requestHandle.getRequest());

        return requestHandle;
    }
}
