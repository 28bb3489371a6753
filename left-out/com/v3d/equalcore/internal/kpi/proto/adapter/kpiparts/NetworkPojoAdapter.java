/*
 * Converts an EQNetworkKpiPart into the Wire-generated Network message, or returns null when the
 * part recorded no positive cellular or wifi time, so callers must handle a missing message.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Network;

/**
 * Adapter to encode {@link Network} POJO from {@link EQNetworkKpiPart}
 */
public class NetworkPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    /**
     * Null or a non-network part throws UnsupportedOperationException. The message is built when
     * either time is non-null and above zero, and the null checks come first so that unboxing
     * never fails. For example, cellular null and wifi 5 builds the message with all six fields,
     * while cellular 0 and wifi null does not.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQNetworkKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result
        EQNetworkKpiPart networkKpiPart = (EQNetworkKpiPart)eqKpi;

        // Check if we have to return pojo
        if((networkKpiPart.getProtoCellularTimeValue() != null && networkKpiPart.getProtoCellularTimeValue() > 0)
                || (networkKpiPart.getProtoWifiTimeValue() != null && networkKpiPart.getProtoWifiTimeValue() > 0)) {

            // Build and return POJO
            return new Network.Builder()
                    .isho_number(ProtocolBufferWrapper.getValue(networkKpiPart.getProtoIshoNumber()))
                    .time_2g(ProtocolBufferWrapper.getValue(networkKpiPart.getProto2GTimeValue()))
                    .time_3g(ProtocolBufferWrapper.getValue(networkKpiPart.getProto3GTimeValue()))
                    .time_4g(ProtocolBufferWrapper.getValue(networkKpiPart.getProto4GTimeValue()))
                    .cellular_time(ProtocolBufferWrapper.getValue(networkKpiPart.getProtoCellularTimeValue()))
                    .wifi_time(ProtocolBufferWrapper.getValue(networkKpiPart.getProtoWifiTimeValue()))
                    .build();
        }

        // Reached when neither time is positive. The 2G, 3G and 4G times and the ISHO count are
        // not consulted, so a positive 4G time alone still yields null.
        return null;
    }

}
