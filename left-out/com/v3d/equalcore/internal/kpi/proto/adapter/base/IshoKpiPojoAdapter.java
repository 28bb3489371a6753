/*
 * Converts an ISHO kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root, and the
 * ISHO part, converted by IshoPartPojoAdapter, is attached as the isho field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQIshoKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IshoPartPojoAdapter;

import fr.v3d.model.proto.Isho;
import fr.v3d.model.proto.Kpi;

/**
 * ISHO kpi protobuf adapter
 *
 */
public class IshoKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// A null kpi also fails here, since instanceof is false for null.
		if(!(kpiInterface instanceof EQIshoKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQIshoKpi ishoKpi = (EQIshoKpi) kpiInterface;
		// create ISHO
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// rootKpi is replaced by a new Kpi built from its builder, because built Wire messages
		// cannot be changed.
		rootKpi = rootKpi
				.newBuilder()
					.isho((Isho) new IshoPartPojoAdapter().generatePOJO(ishoKpi.getIshoKpiPart()))
					.build();
		
		return rootKpi;
	}

}
