/*
 * Waits for two results that may arrive in either order and from any thread, then delivers both
 * together to one callback; if a failure comes first, it reports that failure instead. The setters
 * and fail are synchronized on the holder, so the checks and callback calls for one holder never
 * interleave.
 */
package com.orange.contultauorange.util;

import com.orange.contultauorange.api.MAResponseException;

import java.util.concurrent.atomic.AtomicBoolean;

public class DualResultHolder<T, U> {

    public interface DualResultCallback<T, U> {

        void onResult(T t, U u );

        void onFailure(MAResponseException error);

    }

    private final DualResultCallback<T, U> callback;
    /**
     * Once fail sets this flag, it blocks every later onResult and any second onFailure.
     */
    private final AtomicBoolean failed;
    private T first;
    private U second;

    public DualResultHolder(DualResultCallback<T, U> callback) {
        this.failed = new AtomicBoolean();
        this.callback = callback;
    }

    public synchronized void setFirst(T first) {
        this.first = first;
        // A null value counts as not yet arrived, so setting either value to null never completes
        // the pair. Calling a setter again after both values are set fires onResult again with the
        // new value.
        if (this.second != null && !failed.get() && this.callback != null) {
            this.callback.onResult(first, this.second);
        }
    }

    public synchronized void setSecond(U second) {
        this.second = second;
        if (this.first != null && !failed.get() && this.callback != null) {
            this.callback.onResult(this.first, second);
        }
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
