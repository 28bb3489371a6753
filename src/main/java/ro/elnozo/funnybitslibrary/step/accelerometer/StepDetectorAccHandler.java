/*
 * Feeds raw accelerometer readings to StepDetectorAcc, which calls step back for each detected
 * step. Each step adds to the count, saves the total under a key tied to the current pending event
 * id and notifies the callback. start loads the saved total for its event id, so counting
 * continues across restarts. Call start before steps are expected and stop to unregister the
 * sensor listener.
 */
package ro.elnozo.funnybitslibrary.step.accelerometer;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ro.elnozo.funnybitslibrary.step.IStepCounterCallback;
import ro.elnozo.funnybitslibrary.step.IStepProvider;

public class StepDetectorAccHandler implements StepListener, SensorEventListener, IStepProvider {
    private SharedPreferences prefs;
    private StepDetectorAcc simpleStepDetectorAcc;
    private SensorManager sensorManager;
    private Sensor accel;
    private int pendingEventId;
    private int numSteps;
    /**
     * Total restored from preferences at start. numSteps counts only the steps since then.
     */
    private int pendingNumSteps;
    private IStepCounterCallback callback;

    public StepDetectorAccHandler(Context context, IStepCounterCallback callback) {
        this.prefs = context.getSharedPreferences("stepDetectorAcc", Context.MODE_PRIVATE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        simpleStepDetectorAcc = new StepDetectorAcc();
        simpleStepDetectorAcc.registerListener(this);
        this.callback = callback;
    }

    private void savePendingSteps(int numSteps) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("pending_steps_" + pendingEventId, numSteps);
        editor.commit();
    }

    @Override
    public void step(long timeNs) {
        numSteps++;
        // Saves on every step with a synchronous commit, so the stored total is at most the
        // current one behind.
        savePendingSteps(getNumSteps());
        if(callback != null) {
            callback.onStepsDetected(getNumSteps());
        }
    }

    @Override
    public int getNumSteps() {
        // For example, 120 saved for the event plus 5 new steps returns 125.
        return pendingNumSteps + numSteps;
    }

    @Override
    public void reset() {
        numSteps = 0;
        pendingNumSteps = 0;
        // Writes under the current pendingEventId, which is 0 if start has not been called.
        savePendingSteps(0);
    }

    @Override
    public void start(int pendingEventId) {
        this.pendingEventId = pendingEventId;
        pendingNumSteps = prefs.getInt("pending_steps_" + this.pendingEventId, 0);
        numSteps = 0;
        // SENSOR_DELAY_FASTEST asks for the highest sample rate the device offers.
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void stop() {
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Passes the event timestamp and the x, y and z acceleration to the detector.
            simpleStepDetectorAcc.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
