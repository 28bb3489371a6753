/*
 * Converts a TBM KPI into a TimeBasedBearer message, taking the code message and duration from the
 * TBM part, the netstat value straight from the KPI and the aggregated bearer radio through
 * ProtoEnumConverter.technologyConverter. Any other input type, or null, is rejected with
 * UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.TimeBasedBearer;

public class TbmBearerPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        if(eqKpiInterface instanceof EQTbmKpi){
            EQTbmKpi tbmKpi = (EQTbmKpi) eqKpiInterface;

            // Every value passes through ProtocolBufferWrapper.getValue; only the radio technology
            // is converted first, so netstat reaches the message in the form getNetstat returns.
            return new TimeBasedBearer.Builder()
                    .code_msg(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoDuration()))
                    .netstat(ProtocolBufferWrapper.getValue(tbmKpi.getNetstat()))
                    .aggr_bearer_radio(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(tbmKpi.getAggBearerRadio())))
                    .build();

        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpiInterface);
        }

    }
}
