// Stand-in for the V3D EQualOne SDK: result of a refresh of the ticket list.
package com.v3d.equalcore.external.manager.ticket.listener;

public interface TicketsListListener {
}
