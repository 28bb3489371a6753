// Stand-in for the V3D EQualOne SDK: inter-system handover parameters of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm.isho;

public class IshoParams {
}
