/*
 * Converts an EQTbmKpi into a Kpi message whose payload depends on the KPI's service.
 * KpiBasePojoAdapter builds the common fields. getService is then compared with TBM_BEARER,
 * TBM_BEARER_AGG and TBM_BATTERY in that order, and the first match picks the bearer, bearer
 * aggregate or battery adapter. That adapter's result is set on a copy of the Kpi.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TbmBatteryPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TbmBearerAggPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.TbmBearerPojoAdapter;

import fr.v3d.model.proto.Battery;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TimeBasedBearer;
import fr.v3d.model.proto.TimeBasedBearerAggregate;

public class TbmKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		if(!(eqki instanceof EQTbmKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}
		
        // The variable is typed as EQKpiBase, and the whole KPI rather than a single part is
        // handed to whichever service-specific adapter is chosen.
        EQKpiBase tbmKpi = (EQTbmKpi) eqki;
		
		Kpi kpi = (Kpi) new KpiBasePojoAdapter().generatePOJO(eqki);
		if(tbmKpi.getService() == EQService.TBM_BEARER) {
			TimeBasedBearer tbm = (TimeBasedBearer) new TbmBearerPojoAdapter().generatePOJO(tbmKpi);
			return kpi.newBuilder().timeBasedBearer(tbm).build();
		}
		else if(tbmKpi.getService() == EQService.TBM_BEARER_AGG) {
			TimeBasedBearerAggregate bearer = (TimeBasedBearerAggregate) new TbmBearerAggPojoAdapter().generatePOJO(tbmKpi);
			return kpi.newBuilder().timeBasedBearerAggregate(bearer).build();
		}
		else if(tbmKpi.getService() == EQService.TBM_BATTERY) {
			Battery battery = (Battery) new TbmBatteryPojoAdapter().generatePOJO(tbmKpi);
			return kpi.newBuilder().battery(battery).build();
		}
		
		// Any other service yields null even though the base Kpi was already built, so callers
		// receive no message rather than a Kpi without a payload.
		return null;

	}

}
