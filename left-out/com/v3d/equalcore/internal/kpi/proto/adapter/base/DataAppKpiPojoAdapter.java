/*
 * Converts a data application kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared
 * root, and the data application part, converted by DataApplicationPartPojoAdapter, is attached as
 * dataApplication.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQDataAppKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.DataApplicationPartPojoAdapter;

import fr.v3d.model.proto.DataApplication;
import fr.v3d.model.proto.Kpi;

/**
 * Data application kpi protobuf adapter
 *
 */
public class DataAppKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// A null kpi fails here too, because instanceof is false for null.
		if(!(kpiInterface instanceof EQDataAppKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQDataAppKpi dataAppKpi = (EQDataAppKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// Because Wire messages are immutable, the part is added by building a new Kpi from
		// rootKpi's builder.
		return rootKpi
				.newBuilder()
					.dataApplication((DataApplication) new DataApplicationPartPojoAdapter().generatePOJO(dataAppKpi.getDataAppKpiPart()))
					.build();
	}

}
