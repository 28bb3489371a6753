/*
 * Converts an application statistics kpi into a Wire Kpi message. The root comes from
 * KpiBasePojoAdapter rather than the full adapter, and the statistics part, converted by
 * ApplicationStatisticsPartPojoAdapter, is attached as applicationStatistics.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ApplicationStatisticsPartPojoAdapter;

import fr.v3d.model.proto.ApplicationStatistics;
import fr.v3d.model.proto.Kpi;

/**
 * Application statistics kpi protobuf adapter
 */
public class ApplicationStatisticsKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// No instanceof check comes first, so a kpi of another type fails at this cast with
		// ClassCastException, not the UnsupportedOperationException the sibling adapters throw.
		EQApplicationStatisticsKpi kpi = (EQApplicationStatisticsKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiBasePojoAdapter().generatePOJO(kpiInterface);
		
		// The result is a new Kpi built from rootKpi's builder, because Wire messages are
		// immutable.
		return rootKpi
				.newBuilder()
					.applicationStatistics((ApplicationStatistics) new ApplicationStatisticsPartPojoAdapter().generatePOJO(kpi.getApplicationStatisticsKpiPart()))
					.build();
	}
}
