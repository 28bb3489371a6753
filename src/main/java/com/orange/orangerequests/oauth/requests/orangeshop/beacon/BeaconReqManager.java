/*
 * Builds and sends store-feature requests for QR, beacon, family and EqualOne status, plus the
 * beacon list, a welcome message, and placing and checking a shop order. Each method reads its URL
 * from ApiEndpoints and wraps the handler in Volley listeners. A success goes to onSuccess, an
 * HTTP error goes to onError with its status and body, and a failure with no response goes to
 * onFailure. The status, list and welcome-message methods wrap the request in a RequestHandle, tag
 * the request with that handle, enqueue it on the RequestQueueProvider singleton and return the
 * handle. The two order methods enqueue the bare request and return null.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

import android.content.Context;

import app.endpoints.ApiEndpoints;
import app.endpoints.RequestQueueProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orange.orangerequests.requests.base.RequestHandler;
import com.orange.orangerequests.requests.base.RequestHandle;
import com.orange.orangerequests.requests.base.ApiRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BeaconReqManager {

    public static final String PORT = "https://";

    /**
     * This class-wide Gson instance is shared static state, but sendOrderRequest builds its own
     * Gson instead.
     */
    public static final Gson gson = new Gson();

    /**
     * Querys  status the relative to QR
     * @param token bearer token
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle checkQrStatus(String token,
                                                  final RequestHandler<FeatureStatus> handler){
        // An empty JSONObject serializes to "{}", and that text is passed as the body argument of
        // this GET.
        JSONObject json = new JSONObject();
        String requestUrl = ApiEndpoints.INSTANCE
                .getQrStatusUrl();

        Map<String, String> headers = new HashMap<>();
        // When the token is null the Authorization header is left out entirely, so the request
        // goes out without credentials rather than with a "bearer null" value.
        if(token != null){
            headers.put("Authorization", "bearer "+token);

        }

        ApiRequest<FeatureStatus> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, FeatureStatus.class, headers,
                json.toString(), "application/json;charset=UTF-8",
                new Response.Listener<FeatureStatus>() {
                    @Override
                    public void onResponse(FeatureStatus response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // onError receives the raw response body, decoded with the platform's
                        // default charset, together with the status code.
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        // The value 200 goes to ApiRequest's own timeout setter. The unit and meaning of that
        // value are defined by ApiRequest.
        request.setTimeout(200);
        // The handle is created before the request is queued, so the caller receives the same
        // handle that is set as the tag.
        RequestHandle handle = new RequestHandle(request);

        // Tagging the request with its own handle lets a tag-based cancel on the queue match
        // exactly this request through the handle returned to the caller.
        request.setTag(handle);
        // The request is enqueued through handle.getRequest(), which is the object the handle
        // wraps, so what is queued and what the caller holds stay linked.
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;
    }

    /**
     * Querys  status the relative to Beacons
     * @param context app's context
     * @param token bearer token
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle checkBeaconStatus(Context context,
                                                  String token,
                                                  final RequestHandler<FeatureStatus> handler){
        context.getResources();
        JSONObject json = new JSONObject();
        String requestUrl = ApiEndpoints.INSTANCE
                .getBeaconStatusUrl();

        Map<String, String> headers = new HashMap<>();
        // This method applies the same null-token rule as checkQrStatus: the header is added only
        // when a token exists.
        if(token != null){
        headers.put("Authorization", "bearer "+token);

        }

        ApiRequest<FeatureStatus> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, FeatureStatus.class, headers,
                json.toString(), "application/json;charset=UTF-8",
                new Response.Listener<FeatureStatus>() {
                    @Override
                    public void onResponse(FeatureStatus response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        request.setTimeout(200);
        RequestHandle handle = new RequestHandle(request);

        request.setTag(handle);
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;
    }

    /**
     * Querys  status the relative to Family Plan
     * @param token bearer token
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle checkFamilyStatus(String token,
                                                  final RequestHandler<FeatureStatus> handler){

        // This method follows the same pattern as checkQrStatus, differing only in the URL that
        // ApiEndpoints supplies for the family plan status.
        JSONObject json = new JSONObject();
        String requestUrl = ApiEndpoints.INSTANCE
                .getFamilyStatusUrl();

        Map<String, String> headers = new HashMap<>();
        if(token != null){
            headers.put("Authorization", "bearer "+token);

        }

        ApiRequest<FeatureStatus> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, FeatureStatus.class, headers,
                json.toString(), "application/json;charset=UTF-8",
                new Response.Listener<FeatureStatus>() {
                    @Override
                    public void onResponse(FeatureStatus response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        request.setTimeout(200);
        RequestHandle handle = new RequestHandle(request);

        request.setTag(handle);
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;
    }

    /**
     * Querys  status the relative to Equal One
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle checkEqualOneStatus(final RequestHandler<FeatureStatus> handler){
        JSONObject json = new JSONObject();
        String requestUrl = ApiEndpoints.INSTANCE
                .getEqualOneStatusUrl();

        // This status call passes an empty header map, so it never sends an Authorization header.
        ApiRequest<FeatureStatus> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, FeatureStatus.class, new HashMap<String, String>(),
                json.toString(), "application/json;charset=UTF-8",
                new Response.Listener<FeatureStatus>() {
                    @Override
                    public void onResponse(FeatureStatus response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        request.setTimeout(200);
        RequestHandle handle = new RequestHandle(request);

        request.setTag(handle);
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;
    }

    /**
     * Querys and get list of all beacons
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle lookUpBeacons(final RequestHandler<BeaconList> handler){

        JSONObject json = new JSONObject();
        String requestUrl = ApiEndpoints.INSTANCE
                .getBeaconListUrl();

        // The beacon list needs no token, and the only header set is a JSON Content-Type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");

        ApiRequest<BeaconList> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, BeaconList.class, headers,
                json.toString(), "application/json;charset=UTF-8",
                new Response.Listener<BeaconList>() {
                    @Override
                    public void onResponse(BeaconList response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        request.setTimeout(200);
        RequestHandle handle = new RequestHandle(request);

        request.setTag(handle);
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;
    }

    /**
     * Get request to get welcome message
     * @param codStore store's code
     * @param userId user's id
     * @param minor beacon's minor data
     * @param major beacon's major data
     * @param handler callback
     * @return RequestHandle
     */
    public static RequestHandle getBeaconWelcomeMessage(String codStore,
                                                        String userId,
                                                        String minor,
                                                        String major,
                                                        final RequestHandler<BeaconMessage> handler){


        JSONObject json = new JSONObject();
        // The URL starts as null and is filled by the format call. Each following step appends to
        // it, so the order of these steps defines the final path.
        String requestUrl=null;
        Map<String, String> headers = new HashMap<>();
        try {
            // Only userId is URL-encoded. With form encoding, "a b" becomes "a+b", while codStore
            // goes into the template unchanged. Every Java platform must support UTF-8, so the
            // catch branch is not reached for that reason.
            requestUrl = String.format(ApiEndpoints.INSTANCE
                            .getBeaconWelcomeMessageUrl(),
                    codStore,
                    URLEncoder.encode(userId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The major and minor path segments are each formatted from their own template and
        // appended only when non-null. For example, major "5" with minor null adds only the major
        // segment, and major null with minor "7" adds only the minor segment.
        if(major != null) {
            String pathMajor = String.format(ApiEndpoints.INSTANCE
                    .getBeaconMajorPath(), major);

            requestUrl += pathMajor;
        }

        if(minor != null){
        String pathMinor = String.format(ApiEndpoints.INSTANCE
                .getBeaconMinorPath(), minor);
        requestUrl += pathMinor;
        }

        // The finished URL, including the encoded userId, is passed to the provider's logger
        // before the request is built.
        RequestQueueProvider.getInstance().logRequestUrl(requestUrl);
        // A null content type is passed here, unlike the other requests, and the headers map stays
        // empty.
        ApiRequest<BeaconMessage> request = new ApiRequest<>(
                Request.Method.GET, requestUrl, BeaconMessage.class, headers,
                json.toString(), null,
                new Response.Listener<BeaconMessage>() {
                    @Override
                    public void onResponse(BeaconMessage response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null) {
                            handler.onError(
                                    error.networkResponse.statusCode, new String(error.networkResponse.data));
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }

                    }
                });

        request.setTimeout(200);
        RequestHandle handle = new RequestHandle(request);

        request.setTag(handle);
        RequestQueueProvider.getInstance().add(handle.getRequest());

        return handle;

    }

    /**
     * Post request to send and order and fetch its id
     * @param shopCode store's code
     * @param tabCode tab's code
     * @param ssoId user's ssoId
     * @param accountId user's account id
     * @param handler callback
     * @return always null
     */
    public static RequestHandle sendOrderRequest(String shopCode,
                                             String tabCode,
                                              String ssoId,
                                              String accountId,
                                           final RequestHandler<ReserveDataResponse> handler) {
        // Gson writes these four setter values under the field names idMyAccount, idTab, shopCode
        // and ssoId, which become the JSON keys of the POST body.
        ReserveDataRequest model = new ReserveDataRequest();
        model.setShopCode(shopCode);
        model.setIdTab(tabCode);
        model.setSsoId(ssoId);
        model.setIdMyAccount(accountId);


        String endpoint = ApiEndpoints.INSTANCE.getOrderRequestUrl();
        Gson gson = new Gson();

        // toJson leaves out any field whose value is null, so a missing argument drops its key
        // from the body instead of sending null.
        String string = gson.toJson(model);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        // This POST sends no Authorization header, only a JSON Content-Type.
        ApiRequest<ReserveDataResponse> request = new ApiRequest<>(
                Request.Method.POST, endpoint,
                ReserveDataResponse.class, headers,
                string, "application/json",
                new Response.Listener<ReserveDataResponse>() {
                    @Override
                    public void onResponse(ReserveDataResponse response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error body goes through parseErrorBody with the response headers
                        // before reaching onError. If that throws IOException, a stack trace
                        // is printed and the handler receives onFailure.
                        if (error.networkResponse != null) {
                            try {
                                handler.onError(
                                        error.networkResponse.statusCode, new String(
                                                RequestQueueProvider.getInstance().parseErrorBody(error.networkResponse.data, error.networkResponse.headers)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.onFailure(error);
                            }
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }
                    }
                });

        // The request is queued directly, without a RequestHandle or tag, so the null returned
        // below gives the caller nothing to cancel it by.
        RequestQueueProvider.getInstance().add(request);

        return null;
    }

    /**
     * Get request to fetch the order sent and the its status
     * @param orderId order's  id
     * @param handler callback
     * @return always null
     */
    public static RequestHandle getOrderStatus(String orderId,
                                               final RequestHandler<ReserveCheckResponse> handler){

        // orderId fills the status URL template through String.format. A null orderId is written
        // into the URL as the text "null".
        String endpoint = ApiEndpoints.INSTANCE.getOrderStatusUrl();
        String requestUrl = String.format(endpoint,orderId);

        // The body is null and the header map is empty, so this GET carries neither a token nor a
        // payload.
        ApiRequest<ReserveCheckResponse> request = new ApiRequest<>(
                Request.Method.GET, requestUrl,
                ReserveCheckResponse.class, new HashMap<String, String>(),
                null, "application/json",
                new Response.Listener<ReserveCheckResponse>() {
                    @Override
                    public void onResponse(ReserveCheckResponse response) {
                        handler.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling matches sendOrderRequest. The body goes through
                        // parseErrorBody with the response headers, and an IOException there sends
                        // the original VolleyError to onFailure.
                        if (error.networkResponse != null) {
                            try {
                                handler.onError(
                                        error.networkResponse.statusCode, new String(
                                                RequestQueueProvider.getInstance().parseErrorBody(error.networkResponse.data, error.networkResponse.headers)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.onFailure(error);
                            }
                        } else {
                            handler.onFailure(
                                    error
                            );
                        }
                    }
                });

        // This request is enqueued without a handle, the same way as in sendOrderRequest.
        RequestQueueProvider.getInstance().add(request);

        return null;
    }

}
