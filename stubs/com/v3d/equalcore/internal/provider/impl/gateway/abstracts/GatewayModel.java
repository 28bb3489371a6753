// Stand-in for the V3D EQualOne SDK: data read from a home gateway.
package com.v3d.equalcore.internal.provider.impl.gateway.abstracts;

import java.io.Serializable;

public interface GatewayModel extends Serializable {
}
