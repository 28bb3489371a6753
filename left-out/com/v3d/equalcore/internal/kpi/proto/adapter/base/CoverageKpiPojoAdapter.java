/*
 * Checks that the kpi is a coverage kpi and returns KpiBasePojoAdapter's message unchanged;
 * coverage adds no part of its own.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;

/**
 * Coverage Kpi protobuf adpater.
 *
 */
public class CoverageKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null is rejected here as well, since instanceof is false for null.
		if(!(kpiInterface instanceof EQCoverageKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		return new KpiBasePojoAdapter().generatePOJO(kpiInterface);
	}
}
