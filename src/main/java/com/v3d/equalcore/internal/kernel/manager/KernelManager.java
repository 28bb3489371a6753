package com.v3d.equalcore.internal.kernel.manager;

import android.content.Context;

import com.v3d.equalcore.internal.kernel.KernelMode;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the kernel of each mode for this process.
 */
public final class KernelManager {

    private static final KernelManager INSTANCE = new KernelManager();

    private final Map<KernelMode, KernelInstance> mKernels = new EnumMap<>(KernelMode.class);
    private Context mContext;

    private KernelManager() {
    }

    public static void initialize(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.mContext = context.getApplicationContext();
        }
    }

    public static KernelManager getInstance() {
        return INSTANCE;
    }

    public synchronized KernelInstance getOrCreateKernel(KernelMode mode) {
        KernelInstance kernel = mKernels.get(mode);
        if (kernel == null) {
            kernel = new KernelInstance(mode);
            mKernels.put(mode, kernel);
        }
        return kernel;
    }

    /** The kernel of this mode, created when asked to; null when none exists. */
    public KernelInstance getKernel(KernelMode mode, boolean create) {
        if (create) {
            return getOrCreateKernel(mode);
        }
        synchronized (this) {
            return mKernels.get(mode);
        }
    }

    public void releaseKernel(KernelMode mode) {
        KernelInstance kernel;
        synchronized (this) {
            kernel = mKernels.remove(mode);
        }
        if (kernel != null) {
            kernel.release();
        }
    }
}
