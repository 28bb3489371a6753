// Stand-in for the V3D EQualOne SDK: failed and dropped calls over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class CallIssues implements Serializable {
}
