// Stand-in for the V3D EQualOne SDK: percentile values of a measured rate.
package com.v3d.equalcore.internal.kpi.part;

import java.io.Serializable;

public class EQPercentile implements Serializable {
    private static final long serialVersionUID = 1L;
}
