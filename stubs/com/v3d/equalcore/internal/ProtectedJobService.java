// Stand-in for the V3D EQualOne SDK: job service whose failures stay inside the SDK.
package com.v3d.equalcore.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public abstract class ProtectedJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        try {
            return onStartJobProtected(params);
        } catch (RuntimeException e) {
            Log.e("V3D-PROTECTED", "job failed", e);
            return false;
        }
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        try {
            return onStopJobProtected(params);
        } catch (RuntimeException e) {
            Log.e("V3D-PROTECTED", "job stop failed", e);
            return false;
        }
    }

    public abstract boolean onStartJobProtected(JobParameters params);

    public abstract boolean onStopJobProtected(JobParameters params);
}
