/*
 * Converts a ticket part of a KPI into the wire Ticket message, setting the ticket id, the issue
 * timestamp in seconds as date_custom_agent and the address as reverse_geo, each through
 * ProtocolBufferWrapper.getValue.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQTicketKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Ticket;

public class TicketPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        // Only EQTicketKpiPart is accepted; anything else, including null, reaches the
        // UnsupportedOperationException below.
        if(eqKpi instanceof EQTicketKpiPart){
            EQTicketKpiPart ticketKpiPart = (EQTicketKpiPart) eqKpi;
            // Returns the Ticket part alone, without the Kpi wrapper that the ticket status and
            // message adapters add.
            return new Ticket.Builder()
                    .tid(ProtocolBufferWrapper.getValue(ticketKpiPart.getProtoId()))
                    .date_custom_agent(ProtocolBufferWrapper.getValue(ticketKpiPart.getProtoIssueTimestampInSecond()))
                    .reverse_geo(ProtocolBufferWrapper.getValue(ticketKpiPart.getProtoAddress()))
                    .build();
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
