/*
 * Converts an EQIshoKpiPart into the Wire-generated Isho message, copying its change type and
 * voice identifier through ProtocolBufferWrapper.getValue; the class keeps no state.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQIshoKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Isho;

/**
 * Adapter to encode {@link Isho} POJO from {@link EQIshoKpiPart}
 */
public class IshoPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Null or any part that is not an EQIshoKpiPart throws UnsupportedOperationException.
     * Otherwise only change_type and isho_voice_identifier are set, so any other Isho field stays
     * unset in the builder.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQIshoKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQIshoKpiPart ishoKpiPart = (EQIshoKpiPart)eqKpi;

        // Build and return POJO
        return new Isho.Builder()
                .change_type(ProtocolBufferWrapper.getValue(ishoKpiPart.getProtoChangeType()))
                .isho_voice_identifier(ProtocolBufferWrapper.getValue(ishoKpiPart.getProtoVoiceIdentifier()))
                .build();
    }

}
