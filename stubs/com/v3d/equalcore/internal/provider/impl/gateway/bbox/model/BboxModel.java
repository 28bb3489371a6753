// Stand-in for the V3D EQualOne SDK: data read from a Bbox home gateway.
package com.v3d.equalcore.internal.provider.impl.gateway.bbox.model;

import com.v3d.equalcore.internal.provider.impl.gateway.abstracts.GatewayModel;

public interface BboxModel extends GatewayModel {
}
