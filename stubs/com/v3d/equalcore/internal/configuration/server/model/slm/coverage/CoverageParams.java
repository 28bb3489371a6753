// Stand-in for the V3D EQualOne SDK: coverage service parameters of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm.coverage;

public class CoverageParams {
}
