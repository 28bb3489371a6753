/*
 * Converts an EQPingKpiPart into the Wire-generated Ping message by copying eight getter values
 * through ProtocolBufferWrapper.getValue after a runtime type check; it keeps no state and uses no
 * nested adapters.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQPingKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Ping;

/**
 * Class used to generate {@link Ping} POJO from {@link EQPingKpiPart}
 */
public class PingPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {


    /**
     * Null or a non-ping part throws UnsupportedOperationException naming the argument.
     * getProtoExtendedCode maps to terminaison_code and getProtoTerminaisonCode to
     * terminaison_codemsg, the same pairing used by the MMS and mail adapters. getProtoIpAdress
     * and getProtoPort fill ip_add and ip_port next to the url field, and any Ping field not in
     * this chain stays unset.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQPingKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQPingKpiPart pingKpiPart = (EQPingKpiPart)eqKpi;

        // Build and return POJO
        return new Ping.Builder()
                .terminaison_id(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoEndId()))
                .terminaison_code(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoExtendedCode()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoTerminaisonCode()))
                .url(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoUrl()))
                .ip_add(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoIpAdress()))
                .ip_port(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoPort()))
                .timeout(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoTimeout()))
                .ping_time(ProtocolBufferWrapper.getValue(pingKpiPart.getProtoPingTime()))
                .build();
    }

}
