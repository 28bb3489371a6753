/*
 * A step source that is started for an event id, then counted, reset and stopped.
 */
package ro.elnozo.funnybitslibrary.step;

public interface IStepProvider {
    int getNumSteps();
    void reset();
    void start(int pendingEventId);
    void stop();
}
