package com.orange.orangerequests.requests.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;

import java.io.IOException;
import java.util.Map;

import app.endpoints.RequestDispatcher;

/**
 * GsonRequest that may also insist on one HTTP status and a timeout of its own.
 */
public class ApiRequest<T> extends GsonRequest<T> {

    private int expectedStatus = -1;

    public ApiRequest(int method, String url, Class<T> clazz, Map<String, String> headers, String body,
                      String contentType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, headers, body, contentType, listener, errorListener);
    }

    /** The params are sent in the body by the caller already; kept for the callers that pass them. */
    public ApiRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                      String body, String contentType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, headers, body, contentType, listener, errorListener);
    }

    public void setExpectedStatus(int expectedStatus) {
        this.expectedStatus = expectedStatus;
    }

    public void setTimeout(int timeoutMs) {
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (expectedStatus != -1 && response.statusCode != expectedStatus) {
            return Response.error(new ServerError(response));
        }
        return super.parseNetworkResponse(response);
    }

    public static String toBodyString(byte[] data, Map<String, String> headers) throws IOException {
        return RequestDispatcher.parseResponseString(data, headers);
    }
}
