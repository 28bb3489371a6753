// Stand-in for the V3D EQualOne SDK: names of the permission request ticket.
package com.v3d.equalcore.external.manager.ticket;

public interface PermissionTicket {
}
