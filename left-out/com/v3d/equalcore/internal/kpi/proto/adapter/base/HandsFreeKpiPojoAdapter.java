/*
 * Converts a hands-free kpi into a Wire Kpi message. KpiBasePojoAdapter builds the root, and
 * HandsFreePartPojoAdapter converts the kpi's part, which is attached as handsFree.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.HandsFreePartPojoAdapter;

import fr.v3d.model.proto.HandsFree;
import fr.v3d.model.proto.Kpi;

/**
 * HandsFree kpi protobuf adapter
 *
 */
public class HandsFreeKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {
	
	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null fails this check as well, because instanceof is false for null.
		if(!(kpiInterface instanceof EQHandsFreeKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		// handsFree holds the input kpi, while handsFreeKpi below holds the output message.
		EQHandsFreeKpi handsFree = (EQHandsFreeKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiBasePojoAdapter().generatePOJO(kpiInterface);
		HandsFree handsFreeKpi = (HandsFree) new HandsFreePartPojoAdapter().generatePOJO(handsFree.getKpiPart());
		
		// Returns a new Kpi built from rootKpi's builder, because the built root cannot be changed
		// in place.
		return rootKpi.newBuilder().handsFree(handsFreeKpi).build();
	}
}
