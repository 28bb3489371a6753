// Stand-in for the V3D EQualOne SDK: steps of a test scenario of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model;

public class Steps {
}
