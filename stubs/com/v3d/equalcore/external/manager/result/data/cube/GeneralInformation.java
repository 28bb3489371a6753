// Stand-in for the V3D EQualOne SDK: call statistics over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class GeneralInformation implements Serializable {
}
