// Stand-in for the V3D EQualOne SDK: modes the SDK kernel runs in.
package com.v3d.equalcore.internal.kernel;

public enum KernelMode {
    /** All services, started by the alarms of the task scheduler. */
    FULL,
    /** Short runs started by the scheduler's jobs. */
    SAMPLING
}
