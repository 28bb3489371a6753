/*
 * Maps an SMS part of a KPI onto the wire Sms protobuf message. generatePOJO accepts only
 * EQSmsKpiPart, copies each proto getter of the part through ProtocolBufferWrapper.getValue into
 * an Sms.Builder, one builder call per field, and returns the built message; it keeps no state, so
 * calls are independent of each other.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQSmsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Sms;

public class SmsPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        if(eqKpi instanceof EQSmsKpiPart){
            EQSmsKpiPart smsKpiPart = (EQSmsKpiPart) eqKpi;
            // Names differ on the two sides: the end id feeds terminaison_id, the extended code
            // feeds terminaison_code and the part's terminaison code feeds terminaison_codemsg,
            // while direction becomes flow_type_id and size becomes size_character, so match
            // fields by these pairings, not by name.
            return new Sms.Builder()
                    .terminaison_id(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoTerminaisonCode()))
                    .flow_type_id(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoDirection()))
                    .size_character(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoSize()))
                    .parts(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoParts()))
                    .parts_success(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoPartsSuccess()))
                    .retry_network(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoNetworkRetries()))
                    .retry(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoRetries()))
                    .pnum(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoPhoneNumber()))
                    .shortcode(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoShortCode()))
                    .transfer_time(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoTransferTime()))
                    .e2e_time(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoE2eTime()))
                    .device_co_time(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoDeviceConnectionTime()))
                    .network_co_time(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoNetworkConnectionTime()))
                    .consumed_time(ProtocolBufferWrapper.getValue(smsKpiPart.getProtoConsumedTime()))
                    .build();
        }else {
            // Reached for any other KPI type and also for null, since instanceof is false for
            // null.
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
