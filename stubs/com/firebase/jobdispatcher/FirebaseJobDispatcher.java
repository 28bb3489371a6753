// Stand-in for Firebase JobDispatcher (not served): schedules and cancels jobs through the platform JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) driver.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public int cancel(String tag) {
        scheduler().cancel(tag.hashCode());
        return 0;
    }

    public int schedule(Job job) {
        Context context = driver.getContext();
        JobScheduler scheduler = scheduler();
        if (!job.replaceCurrent && scheduler.getPendingJob(job.tag.hashCode()) != null) {
            return SCHEDULE_RESULT_SUCCESS;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobService.EXTRA_TAG, job.tag);
        JobInfo.Builder builder = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service))
                .setExtras(extras);
        for (int constraint : job.constraints) {
            if (constraint == 1) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            else if (constraint == 2) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            else if (constraint == 4) builder.setRequiresCharging(true);
            else if (constraint == 8) builder.setRequiresDeviceIdle(true);
        }
        long startMs = job.trigger.windowStart * 1000L;
        long endMs = job.trigger.windowEnd * 1000L;
        if (job.recurring) {
            builder.setPeriodic(endMs, Math.max(endMs - startMs, 0));
        } else {
            builder.setMinimumLatency(startMs).setOverrideDeadline(endMs);
        }
        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? SCHEDULE_RESULT_SUCCESS : SCHEDULE_RESULT_UNKNOWN_ERROR;
    }
}
