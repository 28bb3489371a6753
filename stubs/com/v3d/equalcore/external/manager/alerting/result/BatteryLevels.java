// Stand-in for the V3D EQualOne SDK: battery levels measured for an alert.
package com.v3d.equalcore.external.manager.alerting.result;

import java.io.Serializable;

public class BatteryLevels implements Serializable {
}
