/*
 * Turns a ticket message KPI into a top-level Kpi carrying a nested TicketAnswer. The KPI supplies
 * timestamp in seconds and type directly; its id, ticket id and content become taid, tid and
 * message after ProtocolBufferWrapper.getValue. Other types and null raise
 * UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.ticket.EQTicketMessageKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TicketAnswer;

public class TicketMessagePojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        if(eqKpi instanceof EQTicketMessageKpi){
            EQTicketMessageKpi messageKpi = (EQTicketMessageKpi) eqKpi;
            // taid holds the message's own id and tid the ticket it belongs to, so the two getters
            // must not be swapped when editing these lines.
            return new Kpi.Builder()
                    .timestamp_agent(messageKpi.getProtoTimestampInSeconds())
                    .kpi_type(messageKpi.getProtoType())
                    .ticketAnswer(new TicketAnswer.Builder()
                            .taid(ProtocolBufferWrapper.getValue(messageKpi.getProtoId()))
                            .tid(ProtocolBufferWrapper.getValue(messageKpi.getProtoIdTicket()))
                            .message(ProtocolBufferWrapper.getValue(messageKpi.getProtoContent()))
                            .build()
                    ).build();
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
