/*
 * Produces the TechnologyBegin message holding the bearer technology at the start of a KPI.
 * generatePOJO switches on the KPI's service to choose both the source, start radio info or start
 * technology info, and whether a normalized technology is converted by ProtoEnumConverter or a key
 * is copied unchanged.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.TechnologyBegin;

public class TechnoBeginPojoAdapter extends AbstractKpiInterfacePojoAdapter {


    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        if(eqKpiInterface instanceof EQKpiBase){
            EQKpiBase kpiBase= (EQKpiBase) eqKpiInterface;
            // The service is an enum, so a null service makes this switch throw
            // NullPointerException before any case runs.
            switch (kpiBase.getService()){
                case SMS:
                case MMS:
                case ISHO:
                    return new TechnologyBegin.Builder()
                            .agg_bearer(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(kpiBase.getRadioInfoStart().getProtoTechnologyNorm())))
                            .build();
                // Coverage and netstat KPIs send the raw technology key from start radio info
                // without conversion.
                case COVERAGE:
                case NETSTAT:
                    return new TechnologyBegin.Builder()
                            .agg_bearer(ProtocolBufferWrapper.getValue(kpiBase.getRadioInfoStart().getProtoTechnologyKey()))
                            .build();
                case APPLICATIONS_STATISTICS:
                    return new TechnologyBegin.Builder()
                            .agg_bearer(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(kpiBase.getTechnologyStart().getProtoTechnologyBearerNorm())))
                            .build();
                // Every service without its own case reads the start technology bearer key, so a
                // service that needs radio info must get an explicit case above.
                default:
                    return new TechnologyBegin.Builder()
                            .agg_bearer(ProtocolBufferWrapper.getValue(kpiBase.getTechnologyStart().getProtoTechnologyBearerKey()))
                            .build();
            }
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpiInterface);
        }

    }
}
