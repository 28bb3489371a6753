// Stand-in for the V3D EQualOne SDK: voice service parameters of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

public class Voiceparams {
}
