// Stand-in for the V3D EQualOne SDK: Wi-Fi data performance, page by page.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class WifiPerformanceData implements Serializable {
}
