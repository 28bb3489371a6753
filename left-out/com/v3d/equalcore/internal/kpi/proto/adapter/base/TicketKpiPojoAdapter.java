/*
 * Converts an EQTicketKpi into a Kpi message. KpiBasePojoAdapter builds the common fields, and the
 * ticket and memory parts are converted separately. The Memory is nested inside the Ticket, and
 * the Ticket is then set on a copy of the Kpi.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.MemoryPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TicketPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Memory;
import fr.v3d.model.proto.Ticket;

public class TicketKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		if(!(eqki instanceof EQTicketKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}      
        EQTicketKpi ticketKpi = (EQTicketKpi) eqki;

		Kpi kpi = (Kpi) new KpiBasePojoAdapter().generatePOJO(eqki);
		Ticket ticket = (Ticket) new TicketPartPojoAdapter().generatePOJO(ticketKpi.getTicketKpiPart());
		Memory memory = (Memory) new MemoryPartPojoAdapter().generatePOJO(ticketKpi.getMemoryKpiPart());
		
		// The memory lives inside the ticket, not on the Kpi, so it must be added before the
		// ticket is attached. Because Wire messages are copied on rebuild, changing the ticket
		// afterwards would not reach the attached copy.
		ticket = ticket.newBuilder().memory(memory).build();
		
		return kpi.newBuilder().ticket(ticket).build();
		
	}

}
