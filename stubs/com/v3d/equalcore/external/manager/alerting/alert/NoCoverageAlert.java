// Stand-in for the V3D EQualOne SDK: alert when the network coverage is lost.
package com.v3d.equalcore.external.manager.alerting.alert;

public class NoCoverageAlert extends Alert {
}
