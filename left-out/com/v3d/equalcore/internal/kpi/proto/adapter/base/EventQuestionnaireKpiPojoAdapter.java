/*
 * Converts an event questionnaire kpi into a Wire Kpi message. The root comes from
 * KpiBasePojoAdapter, and the event questionnaire part, converted by
 * EventQuestionnairePojoAdapter, is stored in the root's timeBasedQuestionnaire field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EventQuestionnaireKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.EventQuestionnairePojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.TimeBasedQuestionnaire;

/**
 * Event questionnaire kpi protobuf adapter
 *
 */
public class EventQuestionnaireKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// The check is against EventQuestionnaireKpi, with no EQ prefix. Null fails it too,
		// because instanceof is false for null.
		if(!(kpiInterface instanceof EventQuestionnaireKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EventQuestionnaireKpi questionnaireKpi = (EventQuestionnaireKpi) kpiInterface;
		
		// The base adapter is used here, not KpiFullPojoAdapter.
		Kpi rootKpi = (Kpi) new KpiBasePojoAdapter().generatePOJO(kpiInterface);
		
		// Add questionnaire "TimeBasedQuestionnaire" to rootKpi
		return rootKpi
				.newBuilder()
					.timeBasedQuestionnaire((TimeBasedQuestionnaire) new EventQuestionnairePojoAdapter().generatePOJO(questionnaireKpi.getEventQuestionnaireKpiPart()))
					.build();
	}

}
