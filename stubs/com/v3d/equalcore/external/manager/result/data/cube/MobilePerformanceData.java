// Stand-in for the V3D EQualOne SDK: mobile data performance, page by page.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class MobilePerformanceData implements Serializable {
}
