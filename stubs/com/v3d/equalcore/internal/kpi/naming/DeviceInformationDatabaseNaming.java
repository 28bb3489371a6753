// Stand-in for the V3D EQualOne SDK: column names of the device information table.
package com.v3d.equalcore.internal.kpi.naming;

public interface DeviceInformationDatabaseNaming {
}
