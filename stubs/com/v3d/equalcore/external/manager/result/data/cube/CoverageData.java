// Stand-in for the V3D EQualOne SDK: network coverage over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class CoverageData implements Serializable {
}
