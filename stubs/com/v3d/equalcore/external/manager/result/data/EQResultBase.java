// Stand-in for the V3D EQualOne SDK: base of the results returned by the result manager.
package com.v3d.equalcore.external.manager.result.data;

import java.io.Serializable;

public interface EQResultBase extends Serializable {
}
