// Stand-in for the V3D EQualOne SDK: GPS settings of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model;

public class Gps {
}
