// Stand-in for the V3D EQualOne SDK: surveys block of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.survey;

public class Surveys {
}
