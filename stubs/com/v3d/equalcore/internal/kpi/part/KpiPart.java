// Stand-in for the V3D EQualOne SDK: base of the stored parts of a KPI.
package com.v3d.equalcore.internal.kpi.part;

import java.io.Serializable;

public abstract class KpiPart implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Database id of the part. */
    public abstract int getId();

    /** The part as one line of the SDK's text record. */
    public abstract String formatKpi();
}
