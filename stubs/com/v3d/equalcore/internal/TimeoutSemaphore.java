// Stand-in for the V3D EQualOne SDK: one-permit semaphore shared by the scheduler's alarms and jobs.
package com.v3d.equalcore.internal;

import java.util.concurrent.Semaphore;

public final class TimeoutSemaphore {

    private static final TimeoutSemaphore DEFAULT_INSTANCE = new TimeoutSemaphore();

    private final Semaphore mSemaphore = new Semaphore(1);

    public static TimeoutSemaphore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public void blockingAcquire() throws InterruptedException {
        mSemaphore.acquire();
    }

    public boolean tryAcquire() {
        return mSemaphore.tryAcquire();
    }

    /** Gives the permit back; a release without a held permit is ignored. */
    public synchronized void release() {
        if (mSemaphore.availablePermits() == 0) {
            mSemaphore.release();
        }
    }
}
