// Stand-in for the V3D EQualOne SDK: alert on the mobile data volume.
package com.v3d.equalcore.external.manager.alerting.alert;

public class CellularVolumeAlert extends Alert {
}
