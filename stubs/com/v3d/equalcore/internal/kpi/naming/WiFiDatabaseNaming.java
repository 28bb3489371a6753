// Stand-in for the V3D EQualOne SDK: column names of the Wi-Fi KPI part table.
package com.v3d.equalcore.internal.kpi.naming;

public interface WiFiDatabaseNaming {
}
