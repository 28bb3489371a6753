/*
 * Converts an EQMmsKpiPart into the Wire-generated Mms message. The one method checks the runtime
 * type, then copies sixteen getter values into the builder in a single chain, each through
 * ProtocolBufferWrapper.getValue. It uses no nested adapters and keeps no state between calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQMmsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Mms;

/**
 * Adapter to encode {@link Mms} POJO from {@link EQMmsKpiPart}
 */
public class MMSPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Null or a non-MMS argument throws UnsupportedOperationException naming the argument. Several
     * mappings do not follow the names and must be kept as written. getProtoExtendedCode goes to
     * terminaison_code and getProtoTerminaisonCode to terminaison_codemsg. getProtoDirection goes
     * to flow_type_id and getProtoContentLength to size_byte. getProtoDeviceRetry goes to retry,
     * next to getProtoNetworkRetry going to retry_network, and getProtoPhoneNumberLength goes to
     * shortcode.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if (!(eqKpi instanceof EQMmsKpiPart))
            throw new UnsupportedOperationException("Wrong kpi type : " + eqKpi);

        // Get result
        EQMmsKpiPart mmsKpiPart = (EQMmsKpiPart)eqKpi;

        // Build and return POJO
        return new Mms.Builder()
                .terminaison_id(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoEndId()))
                .terminaison_code(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoExtendedCode()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoTerminaisonCode()))
                .flow_type_id(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoDirection()))
                .size_byte(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoContentLength()))
                .retry_network(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoNetworkRetry()))
                .retry(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoDeviceRetry()))
                .pnum(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoPhoneNumber()))
                .shortcode(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoPhoneNumberLength()))
                .pdp_setup_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoPDPSetupTime()))
                .transfer_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoTransfertTime()))
                .network_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoNetworkTime()))
                .delivery_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoDeliveryTime()))
                .notif_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoNotificationTime()))
                .e2e_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoE2ETime()))
                .pdp_release_time(ProtocolBufferWrapper.getValue(mmsKpiPart.getProtoPDPReleaseTime()))
                .build();
    }

}
