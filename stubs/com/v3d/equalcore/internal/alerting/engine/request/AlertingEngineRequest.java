// Stand-in for the V3D EQualOne SDK: a request to the SDK's alerting engine.
package com.v3d.equalcore.internal.alerting.engine.request;

import java.io.Serializable;

public class AlertingEngineRequest implements Serializable {
}
