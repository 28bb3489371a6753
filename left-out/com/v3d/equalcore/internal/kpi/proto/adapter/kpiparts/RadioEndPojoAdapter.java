/*
 * Turns a radio KPI part into a Wire RadioEnd message whose fields mirror the full RadioBegin set,
 * each name carrying an _end suffix. The method checks and casts its argument. It then feeds
 * fifteen base getters and ten extended-part getters through ProtocolBufferWrapper.getValue into
 * one RadioEnd builder and builds it.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.RadioEnd;

/**
 * Every call reads the extended radio part as well as the base part.
 */
public class RadioEndPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {

        // Null fails the check as well, giving "Wrong kpi type : null".
        if(!(eqKpiInterface instanceof EQRadioKpiPart)){
            throw new UnsupportedOperationException("Wrong kpi type : "+eqKpiInterface);
        }
        EQRadioKpiPart quRadioPart = (EQRadioKpiPart)eqKpiInterface;

        // Of the base fields only net state and data state pass through
        // ProtoEnumConverter.convert; rad_ci_end reads getProtoCid, and both rad_bis_state_end and
        // api_end read getProtoSource.
        RadioEnd.Builder builder = new RadioEnd.Builder();
        // The extended part is fetched again for each of its ten fields instead of being held in a
        // local, so getProtoRadioKpiPartExtended must return non-null on every one of those calls
        // or a NullPointerException stops the build. These fields read the getPsc-style accessors,
        // not the getProto-prefixed ones the full begin adapter uses.
        return builder

                //From EQRadioKpiPart

                .rad_net_state_end(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(quRadioPart.getProtoNetState())))
                .rad_data_state_end(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(quRadioPart.getProtoDataState())))
                .rad_mcc_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoMcc()))
                .rad_mnc_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoMnc()))
                .rad_ci_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoCid()))
                .rad_lac_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoLac()))
                .rad_bearer_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoTechnologyKey()))
                .rad_rssi_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRssiDbm()))
                .rad_band_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoBand()))
                .rad_bis_state_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoSource()))
                .timing_advance_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoTimingAdvance()))
                .earfcn_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoEarfcn()))
                .distance_from_cell_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoDistanceFromCell()))
                .api_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoSource()))
                .lte_bandwidth_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoLteBandWidth()))

                // From EQRadioKpiPartExtended

                .psc_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getPsc()))
                .rnc_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getRnc()))
                .served_signal_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getServedSignal()))
                .signal_quality_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getServedQuality()))
                .apn_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getApn()))
                .cqi_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getCqi()))
                .snr_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getSnr()))
                .pci_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getPci()))
                .enb_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getEnodeB()))
                .lte_ci_end(ProtocolBufferWrapper.getValue(quRadioPart.getProtoRadioKpiPartExtended().getCI()))

                .build();
    }

}
