/*
 * Schedules a recurring Firebase JobDispatcher job through the Google Play driver, for devices
 * below Lollipop, that starts FunnyBitsService with the SCHEDULE extra each time it runs. The
 * integer returned by the schedule call is saved in private SharedPreferences so that
 * isJobServiceOn can read it back later, even from a new process. A stored value of 0 counts as
 * scheduled. A value of -1, the default before any scheduleJob call, counts as not scheduled.
 */
package ro.elnozo.funnybitslibrary.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;

import ro.elnozo.funnybitslibrary.FunnyBitsService;

public class FunnyFallbackJobService extends JobService {

    private static final String JOB_TAG = "checknextevent";
    private static final String TAG = FunnyFallbackJobService.class.getSimpleName();

    /**
     * Intent extra key that FunnyScheduler.intentIsFromSchedule looks for below Lollipop to tell a
     * scheduled start apart from other starts.
     */
    public static final String SCHEDULE = "firebaseSchedule";
    private static String SCHEDULE_RESULT = "scheduleResult";

    /**
     * Reads only the persisted schedule result and does not query the dispatcher.
     */
    public static boolean isJobServiceOn(Context context) {
        return getScheduleResult(context) == 0;
    }

    public static void scheduleJob(Context context) {
        FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // Cancels any job already under this tag first, so scheduling again leaves a single
        // recurring job instead of adding a second.
        jobDispatcher.cancel(JOB_TAG);
        Job.Builder builder = jobDispatcher.newJobBuilder();
        builder.setService(FunnyFallbackJobService.class);
        builder.setTag(JOB_TAG);
        builder.setConstraints(new int[]{1});
        builder.setRecurring(true);
        // The window comes from FunnyScheduler in seconds: 86400 to 172800 by default, which fits
        // easily when cast to int.
        builder.setTrigger(Trigger.executionWindow((int) FunnyScheduler.JobMinimumWaitSeconds, (int) FunnyScheduler.JobMaximumWaitSeconds));
        builder.setReplaceCurrent(true);


        int result = jobDispatcher.schedule(builder.build());
        Log.d(TAG, "scheduleJob result=" + result);
        // Persisting the result here is what isJobServiceOn depends on, so this must run after the
        // schedule call.
        setScheduleResult(context, result);
    }

    private static int getScheduleResult(Context context) {
        SharedPreferences pref = context.getSharedPreferences("FunnyFallbackJobService", Context.MODE_PRIVATE);
        return pref.getInt(SCHEDULE_RESULT, -1);
    }

    private static void setScheduleResult(Context context, int result) {
        SharedPreferences pref = context.getSharedPreferences("FunnyFallbackJobService", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(SCHEDULE_RESULT, result);
        // commit writes synchronously, so the value is stored before scheduleJob returns.
        editor.commit();
    }

    public static void stop(Context context) {
        FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        firebaseJobDispatcher.cancel(JOB_TAG);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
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
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to retry the interrupted run.
        return false;
    }
}
