// Stand-in for the V3D EQualOne SDK: "slm" block of the netstat service.
package com.v3d.equalcore.internal.configuration.server.model.slm;

public class SlmNetstat extends Slm {
}
