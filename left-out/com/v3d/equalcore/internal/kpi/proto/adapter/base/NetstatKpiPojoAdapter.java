/*
 * Converts a netstat kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root, and
 * the netstat part, converted by NetstatPartPojoAdapter, is attached as the netstat field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetstatPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Netstat;

/**
 * NetStat mode kpi POJO protobuf adapter.
 *
 */
public class NetstatKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null input fails here too, since instanceof is false for null.
		if(!(kpiInterface instanceof EQNetstatKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQNetstatKpi netstaKpi = (EQNetstatKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// Returns a new Kpi built from rootKpi's builder, because Wire messages cannot be changed
		// after they are built.
		return rootKpi.newBuilder().netstat((Netstat) new NetstatPartPojoAdapter().generatePOJO(netstaKpi.getNetstatKpiPart())).build();
	}

}
