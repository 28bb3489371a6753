/*
 * Converts an EQMailKpiPart into the Wire-generated Mail message. After a runtime type check, the
 * method copies each getter through ProtocolBufferWrapper.getValue into the builder. The
 * percentiles field is filled by handing the part's percentile object to a newly created
 * PercentilePojoAdapter, whose result is embedded in the Mail message. The class has no fields, so
 * nothing carries over between calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQMailKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentilePojoAdapter;

import fr.v3d.model.proto.Mail;
import fr.v3d.model.proto.Percentile;

/**
 * Adapter to encode {@link fr.v3d.model.proto.Mail} POJO from {@link EQMailKpiPart}
 */
public class MailPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {


    /**
     * Throws UnsupportedOperationException for null or any non-mail part. The min, average and max
     * RTT getters feed latency_min, latency and latency_max, and getProtoDirection feeds
     * mail_type_id. getProtoTimeFirstServerReceived feeds e2e_time, while getProtoExtendedCode and
     * getProtoTerminaisonCode feed terminaison_code and terminaison_codemsg respectively. The
     * percentile adapter's result is cast to Percentile, so it must return that type or null; any
     * other type throws ClassCastException before build().
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQMailKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQMailKpiPart mailKpiPart = (EQMailKpiPart)eqKpi;

        // Build and return POJO
        return new Mail.Builder()
                .terminaison_id(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoEndId()))
                .terminaison_code(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoExtendedCode()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoTerminaisonCode()))
                .mail_type_id(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoDirection()))
                .transferred_size(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoVolume()))
                .th_min(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoMinThroughput()))
                .th(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoAverageThroughput()))
                .th_max(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoMaxTroughput()))
                .latency_min(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoMinRTT()))
                .latency(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoAverageRTT()))
                .latency_max(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoMaxRTT()))
                .percentiles((Percentile) new PercentilePojoAdapter().generatePOJO(mailKpiPart.getProtoPercentile()))
                .server(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoServer()))
                .protocol(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoProtocol()))
                .size_kbyte(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoSize()))
                .transfer_time(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoDataTransferTime()))
                .login_access_time(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoLoginAccessTime()))
                .push_transfer_time(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoNotificationPushTransferTime()))
                .e2e_time(ProtocolBufferWrapper.getValue(mailKpiPart.getProtoTimeFirstServerReceived()))
                .build();
    }

}
