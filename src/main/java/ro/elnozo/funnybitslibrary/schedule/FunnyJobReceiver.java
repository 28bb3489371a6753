/*
 * Starts the scheduler when a broadcast arrives and FunnyScheduler reports that no job is
 * currently scheduled. An existing schedule is left untouched.
 */
package ro.elnozo.funnybitslibrary.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FunnyJobReceiver extends BroadcastReceiver {
    private static final String TAG = FunnyJobReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive jobService is on: " + FunnyScheduler.isSchedulerOn(context));
        if(!FunnyScheduler.isSchedulerOn(context))
            FunnyScheduler.startScheduler(context);
    }
}
