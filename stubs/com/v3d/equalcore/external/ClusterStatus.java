// Stand-in for the V3D EQualOne SDK: role of this agent in its cluster.
package com.v3d.equalcore.external;

public enum ClusterStatus {
    MASTER,
    SLAVE
}
