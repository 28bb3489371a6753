/*
 * Checks that the kpi is a comlink kpi, then hands the whole kpi, not one extracted part, to
 * ComlinkPartPojoAdapter.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ComlinkPartPojoAdapter;

/**
 * ComLink kpi protobuf adpater.
 *
 */
public class ComlinkKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		if(!(kpiInterface instanceof EQComlinkKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQComlinkKpi comlinkKpi = (EQComlinkKpi) kpiInterface;
		
		// Returns whatever message that adapter produces, with no cast to Kpi. No root Kpi adapter
		// is called in this class.
		return new ComlinkPartPojoAdapter().generatePOJO(comlinkKpi);	
	}

}
