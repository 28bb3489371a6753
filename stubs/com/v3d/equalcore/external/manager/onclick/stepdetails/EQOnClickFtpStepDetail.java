// Stand-in for the V3D EQualOne SDK: settings of a throughput step for one network technology.
package com.v3d.equalcore.external.manager.onclick.stepdetails;

import java.io.Serializable;

public interface EQOnClickFtpStepDetail extends Serializable {
    int getSize();
}
