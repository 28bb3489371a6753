package com.orange.orangerequests.requests.base;

import com.android.volley.VolleyError;

/**
 * Receives the result of a request. Every success form ends in deliverResponse, every failure
 * without a server status in onException; subclasses override the ones they need.
 */
public abstract class RequestHandler<T> {

    public void deliverResponse(T response) {
    }

    /** A response that may come from the cache; by default delivered like a network one. */
    public void deliverResponse(T response, boolean cached) {
        deliverResponse(response);
    }

    public void deliverCachedResponse(T response, boolean cached) {
        deliverResponse(response, cached);
    }

    public void onSuccess(T response) {
        deliverResponse(response);
    }

    public void onSuccess(T response, boolean cached) {
        deliverResponse(response, cached);
    }

    public void onResponse(T response) {
        deliverResponse(response);
    }

    public void onResponse(T response, boolean cached) {
        deliverResponse(response, cached);
    }

    /** The server answered with an error status. */
    public void onError(int code, String message) {
    }

    /** No answer from the server (no connection, timeout...). */
    public void onError(VolleyError error) {
        onException(error);
    }

    public void onFailure(VolleyError error) {
        onException(error);
    }

    public void onException(Exception exception) {
    }
}
