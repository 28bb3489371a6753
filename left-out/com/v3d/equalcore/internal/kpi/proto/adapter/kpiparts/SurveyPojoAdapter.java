/*
 * Builds a complete survey Kpi message from an EQSurveyKpi. generatePOJO first turns each question
 * response into a SurveyAnswers entry, then nests that list in a Survey message inside a Kpi that
 * also carries the agent timestamp, KPI type, the default time zone id and the service mode key.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.internal.enums.EQServiceFactory;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class SurveyPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        if(eqKpi instanceof EQSurveyKpi){
            EQSurveyKpi surveyKpi = (EQSurveyKpi) eqKpi;
            HashMap<Integer, EQSurveyQuestionKpi> allQuestionsResponses = surveyKpi.getQuestionsResponses();
            List<SurveyAnswers> surveyAnswers = new ArrayList<SurveyAnswers>();

            // Responses are looked up by loop index, so the map's keys are expected to run from 0
            // to size-1; with keys 0, 1 and 2 the list gets three answers in that order.
            for(int i=0; i<allQuestionsResponses.size(); i++) {
                SurveyAnswers.Builder surveyAnswersBuilder = new SurveyAnswers.Builder();
                surveyAnswersBuilder
                        .question_id(ProtocolBufferWrapper.getValue(allQuestionsResponses.get(i).getQuestionId()))
                        .answer_id(ProtocolBufferWrapper.getValue(allQuestionsResponses.get(i).getSurveyAnswer().getAnswerId()))
                        .answer_label(ProtocolBufferWrapper.getValue(allQuestionsResponses.get(i).getSurveyAnswer().isFreeText() ? allQuestionsResponses.get(i).getSurveyAnswer().getLabel() : null));
                surveyAnswers.add(surveyAnswersBuilder.build());
            }

            // The agent timestamp is the scenario id divided by 1000, and the time zone is the JVM
            // default at conversion time rather than a value stored on the KPI. For
            // survey_service, a CHAINED_TEST survey sends its services in OCM, any other service
            // sends the internal service name from EQServiceFactory.
            return new Kpi.Builder()
                    .timestamp_agent(surveyKpi.getScenarioId()/1000)
                    .kpi_type(surveyKpi.getServiceName())
                    .timezone_agent(ProtocolBufferWrapper.getValue(TimeZone.getDefault().getID()))
                    .mode_id(ProtocolBufferWrapper.getValue(EQServiceFactory.getInternalServiceMode(surveyKpi.getServiceMode()).getKey()))
                    .survey(new Survey.Builder()
                            .survey_service(surveyKpi.getService().equals(EQService.CHAINED_TEST)
                                    ? ProtocolBufferWrapper.getValue(surveyKpi.getProtoServicesInOcm())
                                    : ProtocolBufferWrapper.getValue(EQServiceFactory.getInternalService(surveyKpi.getService()).getServiceName()))
                            .survey_id(ProtocolBufferWrapper.getValue(surveyKpi.getSurveyId()))
                            .survey_answers(surveyAnswers)
                            .build())
                    .build();

        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
