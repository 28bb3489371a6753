/*
 * Converts a TBM KPI into a TimeBasedBearerAggregate message: code message and duration from the
 * TBM part, the aggregated bearer radio technology mapped through
 * ProtoEnumConverter.technologyConverter, and the data state copied unconverted. Any input that is
 * not an EQTbmKpi, null included, raises UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.TimeBasedBearerAggregate;

public class TbmBearerAggPojoAdapter extends AbstractKpiInterfacePojoAdapter {


    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        if(eqKpiInterface instanceof EQTbmKpi){
            EQTbmKpi tbmKpi = (EQTbmKpi) eqKpiInterface;

            // Shares its first two fields and the technology conversion with TbmBearerPojoAdapter;
            // only the last field differs, data state here against netstat there.
            return new TimeBasedBearerAggregate.Builder()
                    .code_msg(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoDuration()))
                    .aggr_bearer(ProtocolBufferWrapper.getValue(ProtoEnumConverter.technologyConverter.convert(tbmKpi.getAggBearerRadio())))
                    .data_state(ProtocolBufferWrapper.getValue(tbmKpi.getDataState()))
                    .build();

        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpiInterface);
        }

    }
}
