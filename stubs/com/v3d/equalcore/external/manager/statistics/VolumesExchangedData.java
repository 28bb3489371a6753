// Stand-in for the V3D EQualOne SDK: data volumes exchanged by the applications.
package com.v3d.equalcore.external.manager.statistics;

import java.io.Serializable;

public class VolumesExchangedData implements Serializable {
}
