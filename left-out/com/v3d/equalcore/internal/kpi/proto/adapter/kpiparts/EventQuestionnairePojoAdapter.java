/*
 * Builds a TimeBasedQuestionnaire protobuf message from an EventQuestionnaireKpiPart, setting only
 * the termination id, which is taken from getProtoEndId through ProtocolBufferWrapper.getValue.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EventQuestionnaireKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.TimeBasedQuestionnaire;

public class EventQuestionnairePojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EventQuestionnaireKpiPart => TimeBasedQuestionnaire
        if(pObject instanceof EventQuestionnaireKpiPart)
        {
            EventQuestionnaireKpiPart eventQuestionnaireKpiPart = (EventQuestionnaireKpiPart) pObject;
            // A matching input always yields a built message, and no other questionnaire data is
            // copied here.
            return new TimeBasedQuestionnaire.Builder().
                    terminaison_id(ProtocolBufferWrapper.getValue(eventQuestionnaireKpiPart.getProtoEndId())).
                    build();
        }
        else
        {
            // Null and every other type fail instanceof and throw UnsupportedOperationException
            // with the input in its text.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }
    }
}
