// Stand-in for the V3D EQualOne SDK: best network technology per place.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class BestTechnologyMap implements Serializable {
}
