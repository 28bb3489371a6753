// Stand-in for the V3D EQualOne SDK: services of the application statistics block.
package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

public class ApplicationStatisticsServices {
}
