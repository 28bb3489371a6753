// Stand-in for the V3D EQualOne SDK: an alert set by the user on a measured value.
package com.v3d.equalcore.external.manager.alerting.alert;

import java.io.Serializable;

public abstract class Alert implements Serializable {
    private static final long serialVersionUID = 1L;
}
