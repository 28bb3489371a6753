// Stand-in for the V3D EQualOne SDK: battery level lost over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class LostBatteryLevelData implements Serializable {
}
