// Stand-in for the V3D EQualOne SDK: duration of the outgoing calls measured for an alert.
package com.v3d.equalcore.external.manager.alerting.result;

import java.io.Serializable;

public class DurationOutgoingCalls implements Serializable {
}
