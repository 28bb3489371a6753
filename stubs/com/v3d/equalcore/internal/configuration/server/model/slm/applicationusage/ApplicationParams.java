// Stand-in for the V3D EQualOne SDK: application usage parameters of the server configuration.
package com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage;

public class ApplicationParams {
}
