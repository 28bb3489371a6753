// Stand-in for the V3D EQualOne SDK: a step of a test scenario.
package com.v3d.equalcore.internal.configuration.server.model.steps;

public interface StepInterface {
}
