/*
 * Turns a radio KPI part into a Wire RadioBegin message holding only the fifteen base radio
 * fields. The method checks and casts its argument, then passes each getter result through
 * ProtocolBufferWrapper.getValue into one RadioBegin builder and builds it.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.RadioBegin;

/**
 * Light variant: it never asks for the extended radio part, so psc_start, apn_start and the other
 * extended fields stay unset in the message.
 */
public class RadioBeginLightPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {

        // Null fails this test too and throws with the message "Wrong kpi type : null".
        if(!(eqKpiInterface instanceof EQRadioKpiPart)){
            throw new UnsupportedOperationException("Wrong kpi type : "+eqKpiInterface);
        }
        EQRadioKpiPart quRadioPart = (EQRadioKpiPart)eqKpiInterface;

        RadioBegin.Builder builder = new RadioBegin.Builder();
         // The fifteen setters are the same as the base part of the full begin adapter, including
         // getProtoSource feeding both rad_bis_state and api. Only net state and data state pass
         // through ProtoEnumConverter.convert.
         return builder

         //From EQRadioKpiPart
                .rad_net_state(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(quRadioPart.getProtoNetState())))
                .rad_data_state(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(quRadioPart.getProtoDataState())))
                .rad_mcc(ProtocolBufferWrapper.getValue(quRadioPart.getProtoMcc()))
                .rad_mnc(ProtocolBufferWrapper.getValue(quRadioPart.getProtoMnc()))
                .rad_ci(ProtocolBufferWrapper.getValue(quRadioPart.getProtoCid()))
                .rad_lac(ProtocolBufferWrapper.getValue(quRadioPart.getProtoLac()))
                .rad_bearer(ProtocolBufferWrapper.getValue(quRadioPart.getProtoTechnologyKey()))
                .rad_rssi(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRssiDbm()))
                .rad_band(ProtocolBufferWrapper.getValue(quRadioPart.getProtoBand()))
                .rad_bis_state(ProtocolBufferWrapper.getValue(quRadioPart.getProtoSource()))
                .timing_advance(ProtocolBufferWrapper.getValue(quRadioPart.getProtoTimingAdvance()))
                .earfcn(ProtocolBufferWrapper.getValue(quRadioPart.getProtoEarfcn()))
                .distance_from_cell(ProtocolBufferWrapper.getValue(quRadioPart.getProtoDistanceFromCell()))
                .api(ProtocolBufferWrapper.getValue(quRadioPart.getProtoSource()))
                .lte_bandwidth(ProtocolBufferWrapper.getValue(quRadioPart.getProtoLteBandWidth()))

                .build();
    }
}
