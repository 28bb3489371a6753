/*
 * Collects three results that may arrive in any order and on any thread, then passes all three to
 * one callback. If fail is called first, only that first failure is reported. All setters and fail
 * are synchronized, and each setter checks for completion through notifyIfComplete.
 */
package com.orange.contultauorange.util;

import com.orange.contultauorange.api.MAResponseException;

import java.util.concurrent.atomic.AtomicBoolean;

public class TripleResultHolder<T, U, V> {

    public interface TripleResultCallback<T, U, V> {

        void onResult(T t, U u, V v);

        void onFailure(MAResponseException error);

    }

    private final TripleResultCallback<T, U, V> callback;
    private final AtomicBoolean failed;
    private T first;
    private U second;
    private V third;

    public TripleResultHolder(TripleResultCallback<T, U, V> callback) {
        this.failed = new AtomicBoolean();
        this.callback = callback;
    }

    private void notifyIfComplete() {
        // A null value counts as not set, so onResult fires only once all three values are
        // non-null. A setter call made after completion fires onResult again with the new value.
        if (this.first != null && this.second != null && this.third != null && !failed.get() && this.callback != null) {
            this.callback.onResult(first, second, third);
        }
    }

    public synchronized void setFirst(T first) {
        this.first = first;
        notifyIfComplete();
    }

    public synchronized void setSecond(U second) {
        this.second = second;
        notifyIfComplete();
    }

    public synchronized void setThird(V third) {
        this.third = third;
        notifyIfComplete();
    }

    public synchronized void fail(MAResponseException error) {
        if (failed.get()) {
            return;
        }
        failed.set(true);
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }

}
