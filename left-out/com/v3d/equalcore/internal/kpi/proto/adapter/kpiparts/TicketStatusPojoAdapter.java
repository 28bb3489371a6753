/*
 * Wraps a ticket status KPI in a top-level Kpi: timestamp in seconds and type go on the Kpi
 * itself, and the ticket id and status, each passed through ProtocolBufferWrapper.getValue, go
 * into a nested TicketStatus message. Any other input type, null included, raises
 * UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.ticket.TicketStatusKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TicketStatus;

public class TicketStatusPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        if(eqKpi instanceof TicketStatusKpi){
            TicketStatusKpi statusKpi = (TicketStatusKpi) eqKpi;
            // The nested id here is tid, the ticket's own id, whereas the answer status adapter
            // fills taid from an answer message id.
            return new Kpi.Builder()
                    .timestamp_agent(statusKpi.getProtoTimestampInSeconds())
                    .kpi_type(statusKpi.getProtoType())
                    .ticketStatus(new TicketStatus.Builder()
                            .tid(ProtocolBufferWrapper.getValue(statusKpi.getProtoTicketId()))
                            .status(ProtocolBufferWrapper.getValue(statusKpi.getProtoTicketStatus()))
                            .build()
                    ).build();
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
