/*
 * Converts an EQMemoryKpiPart into the Wire-generated Memory message, copying three used/total
 * pairs through ProtocolBufferWrapper.getValue without keeping any state.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQMemoryKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Memory;

/**
 * Adapter to encode {@link fr.v3d.model.proto.Memory} POJO from {@link EQMemoryKpiPart}
 */
public class MemoryPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Null or a non-memory part throws UnsupportedOperationException. The used and total values
     * for device memory, SD memory and RAM are copied as given. No ratio or free amount is derived
     * here, so a usage figure has to be computed from each used/total pair elsewhere.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQMemoryKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQMemoryKpiPart memoryKpiPart = (EQMemoryKpiPart)eqKpi;

        // Build and return POJO
        return new Memory.Builder()
                .mem_used(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoMemoryUsed()))
                .mem_total(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoMemoryTotal()))
                .sd_mem_used(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoSdMemoryUsed()))
                .sd_mem_total(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoSdMemoryTotal()))
                .ram_used(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoRamUsed()))
                .ram_total(ProtocolBufferWrapper.getValue(memoryKpiPart.getProtoRamTotal()))
                .build();
    }

}
