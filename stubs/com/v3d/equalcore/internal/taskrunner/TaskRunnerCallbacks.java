// Stand-in for the V3D EQualOne SDK: callbacks of the kernel's task runner.
package com.v3d.equalcore.internal.taskrunner;

public interface TaskRunnerCallbacks {

    interface CompletionListener {

        void onRunCompleted(boolean anythingRunned);
    }
}
