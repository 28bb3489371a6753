// Stand-in for the V3D EQualOne SDK: information of a data connection event.
package com.v3d.equalcore.internal.provider.common.event;

import java.io.Serializable;

public interface ConnectionEventInfo extends Serializable {
}
