// Stand-in for the V3D EQualOne SDK: runs the tasks scheduled on a trigger.
package com.v3d.equalcore.internal.taskrunner;

public interface TaskRunner {

    void run(int trigger, TaskRunnerCallbacks.CompletionListener completionListener);

    void onTriggerNotRun(int trigger);
}
