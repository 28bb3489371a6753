// Stand-in for the V3D EQualOne SDK: state of a message of a support ticket.
package com.v3d.equalcore.external.manager.ticket.enums;

public enum EQTicketMessageStatus {
    SENT,
    RECEIVED,
    READ
}
