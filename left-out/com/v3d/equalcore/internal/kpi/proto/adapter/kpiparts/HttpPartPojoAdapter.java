/*
 * Converts an EQHttpKpiPart into the Wire-generated Http message. The single generatePOJO method
 * checks the runtime type, then copies each protocol-facing getter of the part into the matching
 * builder field, passing every value through ProtocolBufferWrapper.getValue. The nested percentile
 * block comes from a newly created HttpPercentilePojoAdapter, and its result is embedded in the
 * Http message before build() runs. The class has no fields, so one instance can be reused for any
 * number of parts.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.HttpPercentilePojoAdapter;

import fr.v3d.model.proto.Http;
import fr.v3d.model.proto.HttpPercentile;

/**
 * Adapter to encode {@link fr.v3d.model.proto.Http} POJO from {@link EQHttpKpiPart}
 */
public class HttpPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Any argument that is not an EQHttpKpiPart throws UnsupportedOperationException, and its
     * message ends with the argument's string form; this includes null, since instanceof is false
     * for null. Otherwise every field is filled in one builder chain, so adding a field means
     * adding one more getter-to-setter pair before build(). Several pairings do not match by name
     * and must be kept as written. getProtoTerminaisonCode feeds terminaison_codemsg,
     * getProtoExtendedCode feeds terminaison_code, getProtoDirection feeds th_type_id and
     * getProtoUrl feeds server. The A variants of average throughput and service access feed th
     * and service_access, while the B variants feed th_b and service_access_b. The percentile
     * result is cast to HttpPercentile, so any other message type from that adapter throws
     * ClassCastException, while a null result passes the cast.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQHttpKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQHttpKpiPart httpKpiPart = (EQHttpKpiPart)eqKpi;

        // Build and return POJO
        return new Http.Builder()
                .terminaison_id(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoEndId()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoTerminaisonCode()))
                .terminaison_code(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoExtendedCode()))
                .th_type_id(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoDirection()))
                .transfer_type_id(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoType()))
                .transferred_size(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoVolume()))
                .th_min(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoMinTh()))
                .th(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoAvgThA()))
                .th_b(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoAvgThB()))
                .th_max(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoMaxTh()))
                .latency_min(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoMinLatency()))
                .latency(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoAvgLatency()))
                .latency_max(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoMaxLatency()))
                .percentiles((HttpPercentile) new HttpPercentilePojoAdapter().generatePOJO(httpKpiPart.getProtoPercentile()))
                .size_kbyte(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoAbstractSize()))
                .server(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoUrl()))
                .timeout(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoTimeout()))
                .pdp_setup_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoPdpSetupTime()))
                .dns_resolve_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoDnsResolveTime()))
                .ip_setup_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoIpSetupTime()))
                .http_setup_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoHttpSetupTime()))
                .transfer_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoTransferTime()))
                .http_response_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoHttpResponseTime()))
                .release_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoReleaseTime()))
                .pdp_release_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoPdpReleaseTime()))
                .ip_service_access(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoIpServiceAccessA()))
                .service_access(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoServiceAccessA()))
                .service_access_b(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoServiceAccessB()))
                .transfer_time_b(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoTransferTimeB()))
                .session_time(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoSessionTime()))
                .rtt_type(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoRttType()))
                .rtt_size(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoRttSize()))
                .active_sockets(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoNbActiveSockets()))
                .inactive_sockets(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoNbInactiveSockets()))
                .failed_sockets(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoNbFailSockets()))
                .dropped_sockets(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoNbDropSockets()))
                .rawdata_sample(ProtocolBufferWrapper.getValue(httpKpiPart.getProtoSample()))
                .build();
    }

}
