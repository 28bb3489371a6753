// Stand-in for Firebase JobDispatcher (not served): a platform JobService that hands each run to the dispatcher API.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {
    static final String EXTRA_TAG = "jobdispatcher.tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }
}
