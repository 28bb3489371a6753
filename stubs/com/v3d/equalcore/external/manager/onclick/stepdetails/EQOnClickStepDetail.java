// Stand-in for the V3D EQualOne SDK: configuration of one step of an on-click scenario.
package com.v3d.equalcore.external.manager.onclick.stepdetails;

import java.io.Serializable;

public interface EQOnClickStepDetail extends Serializable {
}
