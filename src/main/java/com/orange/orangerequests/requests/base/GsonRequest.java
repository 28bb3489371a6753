package com.orange.orangerequests.requests.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import app.endpoints.RequestDispatcher;

/**
 * Volley request whose JSON answer is read with Gson into the given class.
 */
public class GsonRequest<T> extends Request<T> {

    protected static final Gson gson = new Gson();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final String body;
    private final String contentType;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, String body,
                       String contentType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return contentType != null ? contentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = null;
            if (clazz != Void.class && response.data != null && response.data.length > 0) {
                String json = RequestDispatcher.parseResponseString(response.data, response.headers);
                result = gson.fromJson(json, clazz);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
