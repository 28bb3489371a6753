/*
 * Copies the Wi-Fi MAC address of a DeviceInformationKpiPart, through
 * ProtocolBufferWrapper.getValue, into a DeviceInformation protobuf message; it is the only field
 * set here, and a matching input always yields a built message.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.DeviceInformation;

public class DeviceInformationPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : DeviceInformationKpiPart => DeviceInformation
        if(pObject instanceof DeviceInformationKpiPart)
        {
            DeviceInformationKpiPart deviceInformationKpiPart = (DeviceInformationKpiPart) pObject;
            // A fresh builder is created on every call, so the adapter keeps no state between
            // conversions.
            return new DeviceInformation.Builder().
                    wifi_mac_address(ProtocolBufferWrapper.getValue(deviceInformationKpiPart.getWifiDeviceMacAddress())).
                    build();
        }
        else
        {
            // Any other type, including null since instanceof rejects it, throws
            // UnsupportedOperationException naming the input.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }
    }
}
