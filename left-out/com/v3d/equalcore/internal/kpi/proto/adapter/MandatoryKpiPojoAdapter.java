/*
 * Builds the minimal Kpi message for an EQKpiBase: the agent timestamp in seconds and in
 * milliseconds, the KPI type from the service name, and the timezone.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Kpi;

public class MandatoryKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * A null session id gives timestamp_agent 0 but leaves created_at_agent_ms null, since only
     * the seconds value has the explicit null check. A session id of 5999 gives 5 seconds by
     * truncating division and keeps 5999 in the ms field.
     */
    @Override
    public Message generatePOJO(EQKpiInterface kpi) {

        //Try to cast Kpi interface
        if(!(kpi instanceof EQKpiBase)) throw new UnsupportedOperationException("Wrong Kpi type");

        //Cast to EQKpiBase to get infos
        EQKpiBase base_to_convert = (EQKpiBase)kpi;

        //Time stamp is in second format
        final long timestamp = base_to_convert.getSessionId() != null ? base_to_convert.getSessionId() / 1000 : 0L;

        //create new kpi pojo
        return new Kpi.Builder()
                    .timestamp_agent(timestamp)
                    .created_at_agent_ms(ProtocolBufferWrapper.getValue(base_to_convert.getSessionId()))
                    .kpi_type(base_to_convert.getServiceName())
                    .timezone_agent(ProtocolBufferWrapper.getValue(base_to_convert.getTimezone()))
                    .build();
    }
}
