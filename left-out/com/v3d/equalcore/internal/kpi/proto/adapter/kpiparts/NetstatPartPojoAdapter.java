/*
 * Converts an EQNetstatKpiPart into the Wire-generated Netstat message in two stages. Session end
 * and duration are always set, then five radio coverage fields are added only when the part has a
 * last-seen coverage record. The builder is held in a local variable so that the optional stage
 * can extend it before build().
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Netstat;

/**
 * Adapter to encode {@link Netstat} POJO from {@link EQNetstatKpiPart}
 */
public class NetstatPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Null or a non-netstat part throws UnsupportedOperationException. When
     * getLastSeeUnderCoverage() returns null, the bearer, cell id, LAC, MNC and MCC coverage
     * fields are never set, and the message carries only the session values. The coverage object
     * is fetched again for each field rather than stored once, so the five values come from one
     * record only if that getter keeps returning the same object.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQNetstatKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQNetstatKpiPart netstatKpiPart = (EQNetstatKpiPart)eqKpi;

        // Build POJO
        Netstat.Builder builder = new Netstat.Builder()
                .session_end(ProtocolBufferWrapper.getValue(netstatKpiPart.getSessionStop()))
                .duration_time_s(ProtocolBufferWrapper.getValue(netstatKpiPart.getSessionTime()));

        // Technology Infos *SCAN*
        if (netstatKpiPart.getLastSeeUnderCoverage() != null) {

            // Technology Infos
            builder.rad_bearer_cov(ProtocolBufferWrapper.getValue(netstatKpiPart.getLastSeeUnderCoverage().getProtoTechnologyKey()))
                    .rad_ci_cov(ProtocolBufferWrapper.getValue(netstatKpiPart.getLastSeeUnderCoverage().getProtoCid()))
                    .rad_lac_cov(ProtocolBufferWrapper.getValue(netstatKpiPart.getLastSeeUnderCoverage().getProtoLac()))
                    .rad_mnc_cov(ProtocolBufferWrapper.getValue(netstatKpiPart.getLastSeeUnderCoverage().getProtoMnc()))
                    .rad_mcc_cov(ProtocolBufferWrapper.getValue(netstatKpiPart.getLastSeeUnderCoverage().getProtoMcc()));
        }

        // Build and return POJO
        return builder.build();
    }

}
