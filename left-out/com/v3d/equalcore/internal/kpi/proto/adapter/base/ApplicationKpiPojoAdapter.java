/*
 * Converts an application kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root
 * fields, and ApplicationPartPojoAdapter converts the application part, which is attached as the
 * applicationUsage field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ApplicationPartPojoAdapter;

import fr.v3d.model.proto.ApplicationUsage;
import fr.v3d.model.proto.Kpi;

/**
 * Application kpi protobuf adapter
 *
 */
public class ApplicationKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// A null kpi also fails here, because instanceof is false for null; the exception message
		// then ends in "null".
		if(!(kpiInterface instanceof EQApplicationKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQApplicationKpi applicationKpi = (EQApplicationKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// Wire messages cannot be changed after build, so the part is added by building a new Kpi
		// from rootKpi's builder.
		return rootKpi
				.newBuilder()
					.applicationUsage((ApplicationUsage) new ApplicationPartPojoAdapter().generatePOJO(applicationKpi.getApplicationKpiPart()))
					.build();
	}

}
