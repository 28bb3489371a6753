// Stand-in for the V3D EQualOne SDK: alert on the data volume used in roaming.
package com.v3d.equalcore.external.manager.alerting.alert;

public class RoamingVolumeAlert extends Alert {
}
