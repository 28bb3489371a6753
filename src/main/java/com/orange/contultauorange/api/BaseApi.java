/*
 * Holds the callback types API classes report through: one with success only, one with success or
 * an MAResponseException failure.
 */
package com.orange.contultauorange.api;

public abstract class BaseApi {

    public interface OnCachedResponseListener<V> {
        public void onSuccess(V response);
    }

    public interface OnResponseListener<T> {
        public void onSuccess(T response);

        public void onFailure(MAResponseException exception);
    }

}
