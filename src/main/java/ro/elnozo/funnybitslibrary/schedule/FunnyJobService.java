/*
 * Runs a one-shot platform JobScheduler job under a fixed id. The job waits between the minimum
 * and maximum wait times and needs any network. Each run starts FunnyBitsService with the SCHEDULE
 * extra and then schedules the job again, so the runs form a chain. isJobServiceOn and stop find
 * the job by that same id.
 */
package ro.elnozo.funnybitslibrary.schedule;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import ro.elnozo.funnybitslibrary.FunnyBitsService;

public class FunnyJobService extends JobService {

    /**
     * Scheduling again with the same id replaces the pending job rather than adding one, and the
     * id is also the key for the lookup and the cancel.
     */
    private static final int JOB_ID = 1337;
    private static final String TAG = FunnyJobService.class.getSimpleName();
    public static final String SCHEDULE = "scheduledStart";

    public static boolean isJobServiceOn(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(context.JOB_SCHEDULER_SERVICE);
        boolean hasBeenScheduled = false;

        if(scheduler != null) {
            // Gives false when the scheduler is unavailable or no pending job has this id.
            for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
                if (jobInfo.getId() == JOB_ID) {
                    hasBeenScheduled = true;
                    break;
                }
            }
        }

        return hasBeenScheduled;
    }

    public static void scheduleJob(Context context) {
        Log.d(TAG, "scheduleJob setMinimumLatency " + FunnyScheduler.JobMinimumWaitSeconds * 1000);
        ComponentName componentName = new ComponentName(context, FunnyJobService.class);
        // Seconds are converted to milliseconds on longs: 86400 × 1000 = 86,400,000 ms latency and
        // 172,800,000 ms deadline by default.
        JobInfo info = new JobInfo.Builder(JOB_ID, componentName)
                .setMinimumLatency(FunnyScheduler.JobMinimumWaitSeconds * 1000)
                .setOverrideDeadline(FunnyScheduler.JobMaximumWaitSeconds * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(context.JOB_SCHEDULER_SERVICE);

        if(scheduler != null) {
            scheduler.schedule(info);
        } else {
            // No job is queued on this path, so isJobServiceOn keeps returning false.
            Log.w(TAG, "jonScheduler is null");
        }
    }

    public static void stop(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(context.JOB_SCHEDULER_SERVICE);
        if(scheduler != null) {
            scheduler.cancel(JOB_ID);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob");
        Intent startIntent = new Intent(getApplicationContext(), FunnyBitsService.class);
        startIntent.putExtra(SCHEDULE, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (FunnyBitsService.canStartForeground(getApplicationContext())) {
                    startIntent.putExtra("startForeground", true);
                    getApplicationContext().startForegroundService(startIntent);
                }
            } else {
                getApplicationContext().startService(startIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try, so the next run is queued even when starting the service throws.
        scheduleJob(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob");
        // Returning true asks JobScheduler to reschedule a run that was stopped before it
        // finished.
        return true;
    }
}
