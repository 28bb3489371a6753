/*
 * Turns a radio KPI part into a Wire RadioBegin message that carries both the base radio fields
 * and the extended radio fields. The method checks the runtime type of its argument and casts it.
 * It then takes the extended part once and feeds every getter result through
 * ProtocolBufferWrapper.getValue into one RadioBegin builder before building. The class holds no
 * fields, so each call depends only on its argument.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.RadioBegin;

/**
 * Full variant of the begin adapter: besides the fifteen base fields it also fills the ten fields
 * taken from the extended radio part.
 */
public class RadioBeginFullPojoAdapter extends AbstractKpiInterfacePojoAdapter
{


    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {

        // A null argument also fails instanceof, so it ends in the exception below with the
        // message "Wrong kpi type : null" rather than a NullPointerException.
        if(!(eqKpiInterface instanceof EQRadioKpiPart)){
            throw new UnsupportedOperationException("Wrong kpi type : "+eqKpiInterface);
        }

        EQRadioKpiPart quRadioPart = (EQRadioKpiPart)eqKpiInterface;
        // Read once and reused for all ten extended fields; it must be non-null, because calling
        // any of its getters on null throws NullPointerException before the message is built.
        EQRadioKpiPartExtended quRadioExtendedPart = quRadioPart.getProtoRadioKpiPartExtended();

        RadioBegin.Builder builder = new RadioBegin.Builder();
                // Field names and getters do not always match: rad_ci reads getProtoCid,
                // rad_bearer reads getProtoTechnologyKey, signal_quality_start reads
                // getProtoServedQuality, and both rad_bis_state and api read getProtoSource. Only
                // net state and data state pass through ProtoEnumConverter.convert first.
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

                // From EQRadioKpiPartExtended
                .psc_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoPsc()))
                .rnc_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoRnc()))
                .served_signal_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoServedSignal()))
                .signal_quality_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoServedQuality()))
                .apn_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoApn()))
                .cqi_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoCqi()))
                .snr_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoSnr()))
                .pci_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoPci()))
                .enb_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoEnodeB()))
                .lte_ci_start(ProtocolBufferWrapper.getValue(quRadioExtendedPart.getProtoCI()))

                .build();
    }

}
