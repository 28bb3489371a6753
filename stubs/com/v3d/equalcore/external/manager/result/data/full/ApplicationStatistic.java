// Stand-in for the V3D EQualOne SDK: data statistics of one application.
package com.v3d.equalcore.external.manager.result.data.full;

import java.io.Serializable;

public class ApplicationStatistic implements Serializable {
}
