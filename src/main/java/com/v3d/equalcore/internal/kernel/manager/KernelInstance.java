package com.v3d.equalcore.internal.kernel.manager;

import android.os.Bundle;

import com.v3d.equalcore.external.KernelListener;
import com.v3d.equalcore.internal.kernel.KernelMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.taskrunner.TaskRunner;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;

/**
 * One SDK kernel of a mode. Status: 0 released, 20 initialized, 40 running. The measurement
 * services are not part of this build, so start() reports a start in safe mode and no task runner
 * or tracker exists.
 */
public class KernelInstance {

    public static final int STATUS_RELEASED = 0;
    public static final int STATUS_INITIALIZED = 20;

    private final KernelMode mMode;
    private KernelListener mListener;
    private int mStatus = STATUS_RELEASED;

    KernelInstance(KernelMode mode) {
        mMode = mode;
    }

    public synchronized int getStatus() {
        return mStatus;
    }

    public void initialize(KernelListener listener, boolean safeMode, Bundle options) {
        synchronized (this) {
            mListener = listener;
            mStatus = STATUS_INITIALIZED;
        }
        if (listener != null) {
            if (safeMode) {
                listener.onInitializedSafeMode();
            } else {
                listener.onInitialized();
            }
        }
    }

    /** No measurement service can run here: the kernel stays initialized and reports safe mode. */
    public void start() {
        KernelListener listener = getListener();
        if (listener != null) {
            listener.onStartedSafeMode();
        }
    }

    public void stop(EQKpiEvents reason) {
        KernelListener listener;
        synchronized (this) {
            mStatus = STATUS_INITIALIZED;
            listener = mListener;
        }
        if (listener != null) {
            listener.onStopped(reason != null ? reason.ordinal() : -1);
        }
    }

    void release() {
        KernelListener listener;
        synchronized (this) {
            mStatus = STATUS_RELEASED;
            listener = mListener;
            mListener = null;
        }
        if (listener != null) {
            listener.onReleased();
        }
    }

    public TaskRunner getTaskRunner() {
        return null;
    }

    public ExecutionTracker getTracker() {
        return null;
    }

    private synchronized KernelListener getListener() {
        return mListener;
    }
}
