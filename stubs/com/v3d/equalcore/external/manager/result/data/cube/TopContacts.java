// Stand-in for the V3D EQualOne SDK: most called contacts over a period.
package com.v3d.equalcore.external.manager.result.data.cube;

import java.io.Serializable;

public class TopContacts implements Serializable {
}
