/*
 * Wraps the comlink part of an EQComlinkKpi in a complete Wire Kpi envelope instead of returning
 * the part alone. The outer Kpi gets the agent timestamp, kpi type and time zone, and the inner
 * Comlink gets the receipt type and message id.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Comlink;
import fr.v3d.model.proto.Kpi;

import java.util.TimeZone;

public class ComlinkPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        if (pojo instanceof EQComlinkKpi) {
            EQComlinkKpi kpi = (EQComlinkKpi) pojo;

            // timestamp_agent is getScenarioId() / 1000L in integer division, so the remainder is
            // dropped: 12345 gives 12. timezone_agent is the JVM default zone ID at call time, not
            // a value held by the KPI.
            Kpi.Builder loKpiBuilder = new Kpi.Builder();

            //Adding Comlink
            loKpiBuilder
                    .timestamp_agent(kpi.getScenarioId() / 1000L).kpi_type(kpi.getServiceName())
                    .timezone_agent(ProtocolBufferWrapper.getValue(TimeZone.getDefault().getID()));

            Comlink loComlink = new Comlink.Builder()
                    .receipt_type(ProtocolBufferWrapper.getValue(kpi.getComlinkKpiPart().getProtoReceiptType()))
                    .message_id(ProtocolBufferWrapper.getValue(kpi.getComlinkKpiPart().getProtoMessageID())).build();

            //Set in KPI
            loKpiBuilder.comlink(loComlink);

            return loKpiBuilder.build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
