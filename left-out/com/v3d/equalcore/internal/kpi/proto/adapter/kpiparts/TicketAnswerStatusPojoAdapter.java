/*
 * Wraps a ticket answer status in a top-level Kpi message. The timestamp in seconds and KPI type
 * are set directly on the Kpi builder, while the answer message id and ticket status pass through
 * ProtocolBufferWrapper.getValue into a nested TicketAnswerStatus message. Inputs of any other
 * type, or null, raise UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.ticket.TicketAnswerStatusKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TicketAnswerStatus;

public class TicketAnswerStatusPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        if(eqKpi instanceof TicketAnswerStatusKpi){
            TicketAnswerStatusKpi answerStatusKpi = (TicketAnswerStatusKpi) eqKpi;
            // Timestamp and type are not wrapped, so they go in exactly as the KPI's proto getters
            // return them; the answer message id becomes taid.
            return new Kpi.Builder()
                    .timestamp_agent(answerStatusKpi.getProtoTimestampInSeconds())
                    .kpi_type(answerStatusKpi.getProtoType())
                    .ticketAnswerStatus(new TicketAnswerStatus.Builder()
                                    .taid(ProtocolBufferWrapper.getValue(answerStatusKpi.getProtoTicketAnswerMessageId()))
                                    .status(ProtocolBufferWrapper.getValue(answerStatusKpi.getProtoTicketStatus()))
                                    .build()
                    ).build();
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
