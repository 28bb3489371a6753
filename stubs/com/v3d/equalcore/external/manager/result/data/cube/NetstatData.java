// Stand-in for the V3D EQualOne SDK: network registration states over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class NetstatData implements Serializable {
}
