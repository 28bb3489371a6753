/*
 * Converts a GatewayKpiPart into a HomeGateway protobuf message. It covers CPU and memory load,
 * DSL CRC, HEC, error and discard counters, firmware and model, and per-band low-RSSI and
 * low-PHY-rate device counts. It also covers device counts per link type, public IP address and
 * the agent's MCS, PHY rate and RSSI. The message is built only when the part reports a CPE model;
 * otherwise null is returned. The one derived value, the share of Wi-Fi devices on 5 GHz, is
 * computed before the builder chain, and every value passes through
 * ProtocolBufferWrapper.getValue.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.HomeGateway;

public class HomeGatewayPartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : GatewayKpiPart => HomeGateway
        if(pObject instanceof GatewayKpiPart)
        {
            GatewayKpiPart gatewayKpiPart = (GatewayKpiPart) pObject;
            // FixedLinePartPojoAdapter uses the same gate on this part: without a CPE model
            // nothing is built.
            if( gatewayKpiPart.getCPEModel() != null )
            {
                Integer fiveGHzDevices = gatewayKpiPart.get5GHzDevices();
                Integer wiFiDevices = gatewayKpiPart.getWiFiDevices();
                Double fiveGHzPercent = null;
                // Both counts must be present and the Wi-Fi count positive. With zero, the double
                // division would give Infinity or NaN rather than throw, so the guard leaves the
                // percent null instead. Example: 3 devices on 5 GHz among 12 Wi-Fi devices give
                // 300.0 / 12.0 = 25.0.
                if (fiveGHzDevices != null && wiFiDevices != null && wiFiDevices > 0 )
                {
                    // Computing percent using Java doubles
                    fiveGHzPercent = (fiveGHzDevices.doubleValue() * 100.0) / wiFiDevices.doubleValue();
                }

                // The HEC counters are each read twice and, when non-null, converted with
                // intValue() to an Integer. hg_wifi_device_number repeats the same Wi-Fi count
                // used as the divisor above.
                return new HomeGateway.Builder().
                        hg_cpu_load_percent(ProtocolBufferWrapper.getValue(gatewayKpiPart.getCpuLoad())).
                        hg_dsl_local_crc(ProtocolBufferWrapper.getValue(gatewayKpiPart.getLocalCRC())).
                        hg_dsl_remote_crc(ProtocolBufferWrapper.getValue(gatewayKpiPart.getRemoteCRC())).
                        hg_dsl_local_hec(ProtocolBufferWrapper.getValue(gatewayKpiPart.getLocalHEC()!=null?Integer.valueOf(gatewayKpiPart.getLocalHEC().intValue()):null)).
                        hg_dsl_remote_hec(ProtocolBufferWrapper.getValue(gatewayKpiPart.getRemoteHEC()!=null?Integer.valueOf(gatewayKpiPart.getRemoteHEC().intValue()):null)).
                        hg_mem_load_percent(ProtocolBufferWrapper.getValue(gatewayKpiPart.getMemoryLoad())).
                        hg_firmware_version(ProtocolBufferWrapper.getValue(gatewayKpiPart.getCPEFirmwareVersion())).
                        hg_model(ProtocolBufferWrapper.getValue(gatewayKpiPart.getCPEModel())).
                        hg_24ghz_device_low_phy_rate_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.get24GHzAboveRSSIAndLowPHYRate())).
                        hg_24hgz_device_low_rssi_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.get24GHzBelowRSSI())).
                        hg_5ghz_device_low_phy_rate_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.get5GHzAboveRSSIAndLowPHYRate())).
                        hg_5hgz_device_low_rssi_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.get5GHzBelowRSSI())).
                        hg_active_device_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.getActiveDevices())).
                        hg_ethernet_device_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.getEthernetDevices())).
                        hg_plc_device_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.getPLCDevices())).
                        hg_wifi_device_number(ProtocolBufferWrapper.getValue(gatewayKpiPart.getWiFiDevices())).
                        hg_5ghz_wifi_device_percent(ProtocolBufferWrapper.getValue(fiveGHzPercent)).
                        hg_public_ip_address(ProtocolBufferWrapper.getValue(gatewayKpiPart.getIpAddress())).
                        hg_agent_mcs(ProtocolBufferWrapper.getValue(gatewayKpiPart.getAgentMCS())).
                        hg_agent_phy_rate(ProtocolBufferWrapper.getValue(gatewayKpiPart.getAgentRate())).
                        hg_agent_rssi(ProtocolBufferWrapper.getValue(gatewayKpiPart.getAgentRSSI())).
                        hg_dsl_dl_packets_errors(ProtocolBufferWrapper.getValue(gatewayKpiPart.getRxPacketsErrors())).
                        hg_dsl_ul_packets_errors(ProtocolBufferWrapper.getValue(gatewayKpiPart.getTxPacketsErrors())).
                        hg_dsl_dl_packets_discards(ProtocolBufferWrapper.getValue(gatewayKpiPart.getRxPacketsDiscards())).
                        hg_dsl_ul_packets_discards(ProtocolBufferWrapper.getValue(gatewayKpiPart.getTxPacketsDiscards())).
                        build();
            }
        }
        else
        {
            // A null argument fails instanceof too and ends here.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }

        // Returned only for a gateway part with no CPE model.
        return null;

    }
}
