/*
 * Receives the step count that a provider reports as steps are detected.
 */
package ro.elnozo.funnybitslibrary.step;

public interface IStepCounterCallback {
    void onStepsDetected(int numStepsDetected);
}
