// Stand-in for the V3D EQualOne SDK: alert on the battery level.
package com.v3d.equalcore.external.manager.alerting.alert;

public class BatteryAlert extends Alert {
}
