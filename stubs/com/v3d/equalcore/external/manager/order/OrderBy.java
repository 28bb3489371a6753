// Stand-in for the V3D EQualOne SDK: sort order of a result list (column, ascending).
package com.v3d.equalcore.external.manager.order;

import java.io.Serializable;

public class OrderBy implements Serializable {
    private static final long serialVersionUID = 1L;
}
