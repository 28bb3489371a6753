// Stand-in for the V3D EQualOne SDK: a measurement server of the mscore tests.
package com.v3d.equalcore.internal.configuration.server.model.steps;

public class MscoreServer {
}
