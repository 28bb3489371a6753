/*
 * Maps an EQFtpKpiPart onto an Ftp protobuf message. It carries termination fields, transfer
 * direction and size, minimum, mean and maximum throughput with a second mean, latency statistics,
 * percentiles, server and timeout. It also carries the duration of each step from PDP setup, DNS
 * resolution, IP setup and login through transfer and release, plus service access values and
 * session time. Every scalar passes through ProtocolBufferWrapper.getValue, and the percentile
 * group is produced by a new PercentilePojoAdapter and cast to Percentile. A matching input always
 * yields a built message; other types, null included, throw UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQFtpKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentilePojoAdapter;

import fr.v3d.model.proto.Ftp;
import fr.v3d.model.proto.Percentile;

public class FtpPartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EQFtpKpiPart => Ftp
        if(pObject instanceof EQFtpKpiPart)
        {
            EQFtpKpiPart eqFtpKpiPart = (EQFtpKpiPart) pObject;
            // terminaison_code is read from getProtoExtendedCode and terminaison_codemsg from
            // getProtoTerminaisonCode. Both transferred_size and size_kbyte come from
            // getProtoVolume. th_b, service_access_b and transfer_time_b take the B getters, while
            // th, service_access and ip_service_access take the A ones. The Percentile cast throws
            // ClassCastException if the adapter returns another Message type.
            return new Ftp.Builder().
                    terminaison_id(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoEndId())).
                    terminaison_code(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoExtendedCode())).
                    terminaison_codemsg(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoTerminaisonCode())).
                    th_type_id(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoDirection())).
                    transferred_size(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoVolume())).
                    th_min(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMinThroughput())).
                    th(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMeanThroughputA())).
                    th_b(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMeanThroughputB())).
                    th_max(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMaxThroughput())).

                    latency_min(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMinLatency())).
                    latency(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMeanLatency())).
                    latency_max(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoMaxLatency())).

                    percentiles((Percentile) new PercentilePojoAdapter().generatePOJO(eqFtpKpiPart.getProtoPercentile())).
                    size_kbyte(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoVolume())).
                    server(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoServer())).
                    timeout(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoTimeout())).
                    pdp_setup_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoPDPSetupTime())).
                    dns_resolve_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoDNSResolveTime())).
                    ip_setup_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoIPSetupTime())).
                    ftp_login_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoLoginTime())).
                    transfer_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoTransfertTime())).
                    release_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoReleaseTime())).
                    pdp_release_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoPDPReleaseTime())).
                    ip_service_access(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoIPServiceAccessA())).
                    service_access(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoServiceAccessA())).
                    service_access_b(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoServiceAccessB())).
                    transfer_time_b(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoTransferTimeB())).
                    session_time(ProtocolBufferWrapper.getValue(eqFtpKpiPart.getProtoSessionTime())).

                    build();
        }
        else
        {
            // instanceof rejects null as well, so a null argument fails here with an exception
            // message ending in null.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }
    }
}
