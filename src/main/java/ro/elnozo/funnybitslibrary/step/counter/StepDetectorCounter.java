/*
 * Counts steps for a numbered event from the platform's cumulative step-counter sensor, keeping a
 * per-event running total in private shared preferences. start(eventId) loads the count stored for
 * that event, clears the session baseline and registers for sensor events. Each accepted sensor
 * event records the cumulative reading and takes the first one as the baseline. It then stores the
 * stored-plus-session total under the event's key and passes that total to the callback. stop()
 * only unregisters the listener, while reset() zeroes the counts and the stored value for the
 * current event.
 */
package ro.elnozo.funnybitslibrary.step.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import ro.elnozo.funnybitslibrary.step.IStepCounterCallback;
import ro.elnozo.funnybitslibrary.step.IStepProvider;

public class StepDetectorCounter implements SensorEventListener, IStepProvider {
    /**
     * Sentinel for "no baseline taken yet in this session", checked by currentNumSteps and
     * onSensorChanged.
     */
    private static final int NO_START_STEPS = -1;
    private Sensor counter;
    private SensorManager sensorManager;
    /**
     * Last cumulative reading taken from the sensor, truncated to int; set to 0 by start and
     * reset.
     */
    private int totalNumSteps;
    /**
     * Cumulative reading at the first event of this session; steps for the session are measured
     * from it.
     */
    private int startSteps = NO_START_STEPS;
    /**
     * Steps loaded from preferences for the current event at start, added to the session count by
     * getNumSteps.
     */
    private int pendingNumSteps;
    private SharedPreferences prefs;
    /**
     * Key suffix for the stored count; set by start and reused by every save, including the one in
     * reset.
     */
    private int pendingEventId;
    private static final String TAG = StepDetectorCounter.class.getSimpleName();
    private IStepCounterCallback callback;

    /**
     * Steps since the baseline, for example 1250 - 1200 = 50. With no baseline it returns
     * totalNumSteps itself, which is 0 right after start or reset.
     */
    private int currentNumSteps() {
        return totalNumSteps - (startSteps == NO_START_STEPS ? 0 : startSteps);
    }

    /**
     * Requires API level 19 or later, where TYPE_STEP_COUNTER is defined, and a default sensor of
     * that type on the device.
     */
    public static boolean isCapable(final Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    public StepDetectorCounter(final Context context, final IStepCounterCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Below API level 19 the counter field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        // Stored counts live in the "stepDetectorCounter" preferences file under keys
        // "pending_steps_<eventId>".
        this.prefs = context.getSharedPreferences("stepDetectorCounter", Context.MODE_PRIVATE);
        this.callback = callback;
    }

    /**
     * commit() writes synchronously on the calling thread, so the stored value is on disk before
     * the method returns.
     */
    private void savePendingSteps(final int steps) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pending_steps_" + pendingEventId, steps);
        editor.commit();
    }

    @Override
    public int getNumSteps() {
        // Example: 30 steps stored for the event, baseline 1200, latest reading 1215 gives 30 + 15
        // = 45.
        return pendingNumSteps + currentNumSteps();
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // A reading too large for an int would not survive the cast, so it is logged and dropped,
        // and the callback is not called.
        if (event.values[0] > Integer.MAX_VALUE) {
            Log.d(TAG, "probably not a real value: " + event.values[0]);
            return;
        } else {
            totalNumSteps = (int) event.values[0];
            Log.d(TAG, "onSensorChanged totalNumSteps:" + totalNumSteps + ", startSteps=" + startSteps);
            // The first reading after start or reset becomes the baseline. The first event
            // therefore reports only the stored steps, for example 30 for a baseline of 1200.
            if (startSteps == NO_START_STEPS) {
                startSteps = totalNumSteps;
            }
            // The stored value includes the earlier stored steps, so a later start for the same
            // eventId resumes from this total.
            savePendingSteps(getNumSteps());
        }
        if (this.callback != null) {
            this.callback.onStepsDetected(this.getNumSteps());
        }
    }

    @Override
    public void reset() {
        // The listener stays registered, so the next sensor event takes a fresh baseline and
        // counts up from 0.
        totalNumSteps = 0;
        startSteps = NO_START_STEPS;
        pendingNumSteps = 0;
        // Overwrites the stored count for the current pendingEventId only; other events keep their
        // stored values.
        savePendingSteps(0);
    }

    @Override
    public void start(final int eventId) {
        Log.d(TAG, "StepDetectorCounter eventId=" + eventId);
        pendingEventId = eventId;
        // An event with nothing stored starts at 0.
        pendingNumSteps = prefs.getInt("pending_steps_" + pendingEventId, 0);
        // Clearing the total and baseline keeps a reading from the previous session from being
        // counted against the new one.
        totalNumSteps = 0;
        startSteps = NO_START_STEPS;
        sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void stop() {
        // Unregisters this listener from all sensors. The counts stay in memory, and the last
        // total is already stored.
        sensorManager.unregisterListener(this);
    }
}
