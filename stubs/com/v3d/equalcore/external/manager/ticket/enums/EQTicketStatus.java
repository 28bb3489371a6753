// Stand-in for the V3D EQualOne SDK: state of a support ticket.
package com.v3d.equalcore.external.manager.ticket.enums;

public enum EQTicketStatus {
    OPEN,
    REOPEN,
    CLOSED
}
