// Stand-in for the V3D EQualOne SDK: hands-free service parameters of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm.handsfree;

public class HandsFreeParams {
}
