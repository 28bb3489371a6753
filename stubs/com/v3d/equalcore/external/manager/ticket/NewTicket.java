// Stand-in for the V3D EQualOne SDK: a support ticket being written.
package com.v3d.equalcore.external.manager.ticket;

public interface NewTicket extends Ticket {
}
