package com.orange.orangerequests.requests.base;

import com.android.volley.Request;

/**
 * Lets the caller of a queued request cancel it.
 */
public class RequestHandle {

    private final Request<?> request;

    public RequestHandle(Request<?> request) {
        this.request = request;
    }

    public Request<?> getRequest() {
        return request;
    }

    public void cancel() {
        request.cancel();
    }

    public boolean isCanceled() {
        return request.isCanceled();
    }
}
