/*
 * Called once for each detected step, with a time value supplied by the detector.
 */
package ro.elnozo.funnybitslibrary.step.accelerometer;

public interface StepListener {
	public void step(long timeNs);
}
