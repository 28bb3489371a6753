// Stand-in for the V3D EQualOne SDK: data access results, page by page.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class DataAccessData implements Serializable {
}
