package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

/**
 * Adapter to encode {@link fr.v3d.model.proto.IpAddress} POJO from {@link EQIpAddressKpiPart}
 */
public class IpAddressPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    // Internet service provider
    private final String mInternetServiceProvider;

    /**
     * Our default constructor
     * @param internetServiceProvider internet service provider
     */
    public IpAddressPartPojoAdapter(String internetServiceProvider) {
        // Kept for the adapter's lifetime and written into every message it builds, whatever the
        // kpi part holds.
        mInternetServiceProvider = internetServiceProvider;
    }

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {

        // Type check
        if(!(eqKpi instanceof EQIpAddressKpiPart)) throw new UnsupportedOperationException("Wrong kpi type : "+eqKpi);

        // Get result and check that at least one IP address is known
        EQIpAddressKpiPart ipAddressKpiPart = (EQIpAddressKpiPart)eqKpi;
        // Returns null, not an empty message, when neither address is known, so the provider name
        // alone never yields a message. The test uses getPrivateIpAddress and getPublicIpAddress,
        // not the getProto variants the builder reads.
        if (ipAddressKpiPart.getPrivateIpAddress() == null && ipAddressKpiPart.getPublicIpAddress() == null) return null;

        // Build and return POJO
        return new fr.v3d.model.proto.IpAddress.Builder()
                .private_ip(ProtocolBufferWrapper.getValue(ipAddressKpiPart.getProtoPrivateIpAddress()))
                .private_ip_protocol(ProtocolBufferWrapper.getValue(ipAddressKpiPart.getProtoProtocolPrivateIpAddress()))
                .public_ip(ProtocolBufferWrapper.getValue(ipAddressKpiPart.getProtoPublicIpAddress()))
                .public_ip_protocol(ProtocolBufferWrapper.getValue(ipAddressKpiPart.getProtoProtocolPublicIpAddress()))
                .internet_provider_service(ProtocolBufferWrapper.getValue(mInternetServiceProvider))
                .build();
    }

}
