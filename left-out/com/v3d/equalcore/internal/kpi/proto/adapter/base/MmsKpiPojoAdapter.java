/*
 * Converts an MMS kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root, and the
 * MMS part, converted by MMSPartPojoAdapter, is attached as the mms field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQMmsKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.MMSPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mms;

/**
 * Mms mode kpi POJO protobuf adapter.
 *
 */
public class MmsKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// A null kpi also fails this check, because instanceof is false for null.
		if(!(kpiInterface instanceof EQMmsKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQMmsKpi mmsKpi = (EQMmsKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// A new Kpi is built from rootKpi's builder, because the built root cannot be changed in
		// place.
		return rootKpi.newBuilder().mms((Mms) new MMSPartPojoAdapter().generatePOJO(mmsKpi.getMmsKpiPart())).build();
	}

}
