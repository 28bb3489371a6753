/*
 * Converts a connection kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root,
 * and the connection part, converted by ConnectionPartPojoAdapter, is attached as the connection
 * field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ConnectionPartPojoAdapter;

import fr.v3d.model.proto.Connection;
import fr.v3d.model.proto.Kpi;

/**
 * Connection POJO adapter for transmission
 *
 */
public class ConnectionKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null input also fails this check, because instanceof is false for null.
		if(!(kpiInterface instanceof EQConnectionKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQConnectionKpi connectionKpi = (EQConnectionKpi) kpiInterface;
		
		// Create generic kpi
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// A new Kpi is built from rootKpi's builder because Wire messages cannot be changed in
		// place.
		return rootKpi
				.newBuilder()
					.connection((Connection) new ConnectionPartPojoAdapter().generatePOJO(connectionKpi.getConnectionKpiPart()))
					.build();
	}

}
