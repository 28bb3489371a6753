// Stand-in for the V3D EQualOne SDK: alert on the duration of outgoing calls.
package com.v3d.equalcore.external.manager.alerting.alert;

public class OutgoingCallDurationAlert extends Alert {
}
