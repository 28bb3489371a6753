// Stand-in for the V3D EQualOne SDK: alert on the data volume used over Wi-Fi.
package com.v3d.equalcore.external.manager.alerting.alert;

public class WifiVolumeAlert extends Alert {
}
