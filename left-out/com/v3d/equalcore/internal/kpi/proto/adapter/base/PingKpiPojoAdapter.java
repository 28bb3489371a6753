/*
 * Converts a ping kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root, and the
 * ping part, converted by PingPartPojoAdapter, is attached as the ping field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.PingPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Ping;

/**
 * Ping kpi protobuf adapter
 *
 */
public class PingKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// A null kpi is rejected as well, because instanceof is false for null.
		if(!(kpiInterface instanceof EQPingKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQPingKpi pingKpi = (EQPingKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		// The part is converted before the root is rebuilt, so that a failure here surfaces before
		// any Kpi is returned.
		Ping ping = (Ping) new PingPartPojoAdapter().generatePOJO(pingKpi.getPingKpiPart());
		
		// A new Kpi is built from rootKpi's builder, because the built root is immutable.
		return rootKpi
				.newBuilder()
					.ping(ping)
					.build();
	}

}
