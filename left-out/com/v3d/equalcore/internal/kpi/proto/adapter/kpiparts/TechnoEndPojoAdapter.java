/*
 * Produces the TechnologyEnd message carrying the bearer technology at the end of a KPI, using
 * end-side getters in the same case layout as TechnoBeginPojoAdapter. The service picks the
 * source, end radio info or end technology info, and whether a normalized value goes through
 * ProtoEnumConverter.technologyConverter or a key is copied unchanged.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.TechnologyEnd;

public class TechnoEndPojoAdapter extends AbstractKpiInterfacePojoAdapter {


    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        if(eqKpiInterface instanceof EQKpiBase){
            EQKpiBase kpiBase= (EQKpiBase) eqKpiInterface;
            // Switching on an enum dereferences it, so a null service throws NullPointerException
            // here.
            switch (kpiBase.getService()){
                case SMS:
                case MMS:
                case ISHO:
                    // SMS, MMS and ISHO read the normalized technology from end radio info and
                    // convert it.
                    return new TechnologyEnd.Builder()
                            .agg_bearer_end(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(kpiBase.getRadioInfoEnd().getProtoTechnologyNorm())) )
                            .build();
                case COVERAGE:
                case NETSTAT:
                    return new TechnologyEnd.Builder()
                            .agg_bearer_end(ProtocolBufferWrapper.getValue(kpiBase.getRadioInfoEnd().getProtoTechnologyKey()))
                            .build();
                case APPLICATIONS_STATISTICS:
                    return new TechnologyEnd.Builder()
                            .agg_bearer_end(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(kpiBase.getTechnologyEnd().getProtoTechnologyBearerNorm())) )
                            .build();
                // Any service without its own case reads the end technology bearer key unchanged;
                // keep these cases in step with TechnoBeginPojoAdapter so start and end values
                // come from matching sources.
                default:
                    return new TechnologyEnd.Builder()
                            .agg_bearer_end(ProtocolBufferWrapper.getValue(kpiBase.getTechnologyEnd().getProtoTechnologyBearerKey()) )
                            .build();
            }
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpiInterface);
        }

    }
}
