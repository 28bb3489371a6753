/*
 * Converts an EQConnectionKpiPart into a Wire Connection message in one builder chain. It mixes
 * the part's own getters with two values read from its nested IP address part. Non-connection
 * inputs, including null, throw UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQConnectionKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Connection;

/**
 * Holds no fields; the Connection is built and returned within a single call.
 */
public class ConnectionPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        if (pojo instanceof EQConnectionKpiPart) {
            EQConnectionKpiPart connectionKpi = (EQConnectionKpiPart) pojo;

            // Code fields map as follows: terminaison_codemsg takes getProtoTerminaisonCode,
            // terminaison_code takes getProtoExtendedCode, terminaison_id comes from
            // getProtoEndId, and termination_tm from getProtoEndTimestamp. ip_add and ip_version
            // both go through getIpAddressKpiPart(), which is dereferenced with no null check, as
            // is getProtocolPrivateIpAddress(). Both must therefore be non-null, or the call
            // throws NullPointerException. ip_version is the key of the private address protocol.
            Connection loConnection = new Connection.Builder()
                    .terminaison_id(ProtocolBufferWrapper.getValue(connectionKpi.getProtoEndId()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(connectionKpi.getProtoTerminaisonCode()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(connectionKpi.getProtoExtendedCode()))
                    .termination_tm(ProtocolBufferWrapper.getValue(connectionKpi.getProtoEndTimestamp()))
                    .vol_do(ProtocolBufferWrapper.getValue(connectionKpi.getProtoVolumeDownloaded()))
                    .vol_up(ProtocolBufferWrapper.getValue(connectionKpi.getProtoVolumeUploaded())).apn(ProtocolBufferWrapper.getValue(connectionKpi.getProtoApn()))
                    .ip_add(ProtocolBufferWrapper.getValue(connectionKpi.getIpAddressKpiPart().getPrivateIpAddress()))
                    .ip_version(ProtocolBufferWrapper.getValue(connectionKpi.getIpAddressKpiPart().getProtocolPrivateIpAddress().getKey()))
                    .ip_gw(ProtocolBufferWrapper.getValue(connectionKpi.getProtoGateway()))
                    .ip_dns(ProtocolBufferWrapper.getValue(connectionKpi.getProtoDns()))
                    .attach_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoGprsAttachTime()))
                    .context_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoPDPContextActivationTime()))
                    .setup_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoSetupTime()))
                    .setup_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoSetupTime()))
                    .release_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoReleaseTime()))
                    .session_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoSessionTime()))
                    .dormancy_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoFastDormancyTime()))
                    .activity_time(ProtocolBufferWrapper.getValue(connectionKpi.getProtoActivityTime()))
                    .chipset_connection(ProtocolBufferWrapper.getValue(connectionKpi.getProtoChipset())).build();


            // The message is already built, so callers get a finished Connection with no access to
            // the builder.
            return loConnection;
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);

        }
    }
}
