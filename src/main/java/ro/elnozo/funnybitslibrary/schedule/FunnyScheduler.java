/*
 * Chooses the platform JobScheduler service on Lollipop and later and the JobDispatcher fallback
 * below it, for checking, starting and recognizing scheduled intents.
 */
package ro.elnozo.funnybitslibrary.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class FunnyScheduler {
    /**
     * Public and mutable. Both services read these values at scheduling time, so a change only
     * affects jobs scheduled afterwards.
     */
    public static long JobMinimumWaitSeconds = 24 * 60 * 60;
    public static long JobMaximumWaitSeconds = 48 * 60 * 60;


    public static boolean intentIsFromSchedule(Intent intent) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return intent != null && intent.hasExtra(FunnyFallbackJobService.SCHEDULE);

        return intent != null && intent.hasExtra(FunnyJobService.SCHEDULE);
    }

    public static boolean isSchedulerOn(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return FunnyFallbackJobService.isJobServiceOn(context);
        return FunnyJobService.isJobServiceOn(context);
    }

    public static void startScheduler(Context context) {
        // Cancels jobs from both mechanisms before scheduling one. The JobScheduler cancel is
        // limited to Lollipop and later, where that API exists.
        FunnyFallbackJobService.stop(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FunnyJobService.stop(context);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            FunnyJobService.scheduleJob(context);
        } else {
            FunnyFallbackJobService.scheduleJob(context);
        }
    }
}
