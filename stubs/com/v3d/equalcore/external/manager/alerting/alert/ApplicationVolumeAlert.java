// Stand-in for the V3D EQualOne SDK: alert on the data volume of one application.
package com.v3d.equalcore.external.manager.alerting.alert;

public class ApplicationVolumeAlert extends Alert {
}
