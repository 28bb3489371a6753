/*
 * Translates an EQHandsFreeKpiPart into a HandsFree protobuf message. The hands-free type,
 * detected call type and proximity type are each mapped by ProtoEnumConverter.convert and then
 * passed through ProtocolBufferWrapper.getValue. Duration in seconds and count go through the
 * wrapper directly.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQHandsFreeKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.HandsFree;

public class HandsFreePartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EQHandsFreeKpiPart => HandsFree
        if(pObject instanceof EQHandsFreeKpiPart)
        {
            EQHandsFreeKpiPart eqHandsFreeKpiPart = (EQHandsFreeKpiPart) pObject;
            // A matching input always yields a built message, with no null gate on its values.
            // voice_call_type_detected is filled from getProtocolCallStatus.
            return new HandsFree.Builder().
                    hands_free_type(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(eqHandsFreeKpiPart.getProtocolHandsFreeType()))).
                    voice_call_type_detected(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(eqHandsFreeKpiPart.getProtocolCallStatus()))).
                    proximity_type(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(eqHandsFreeKpiPart.getProtocolProximityType()))).
                    hands_free_duration(ProtocolBufferWrapper.getValue(eqHandsFreeKpiPart.getDurationInSeconds())).
                    hands_free_count(ProtocolBufferWrapper.getValue(eqHandsFreeKpiPart.getCount())).
                    build();
        }
        else
        {
            // instanceof is false for null, so a null argument also throws
            // UnsupportedOperationException here.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }
    }
}
