// Stand-in for the V3D EQualOne SDK: measurement modes (sent to the SDK service as ordinals).
package com.v3d.equalcore.external;

public enum EQServiceMode {
    /** On-click measurements. */
    OCM,
    /** Service level monitoring (passive). */
    SLM,
    /** Scheduled service monitoring (tests). */
    SSM
}
