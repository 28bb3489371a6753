/*
 * Converts a WiFi KPI part into a WifiEnd protocol buffer message. It copies the state, type,
 * security, speed, BSSID, SSID, RSSI, frequency, 5G flag, bandwidth, distance, channel and band
 * into the matching builder fields. generatePOJO first narrows the generic KPI interface to
 * EQWiFiKpiPart. It then passes each getter result through ProtocolBufferWrapper.getValue before
 * handing it to WifiEnd.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.enums.WiFiBand;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.WifiEnd;

public class WifiEndPojoAdapter extends AbstractKpiInterfacePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(final EQKpiInterface kpiInterface)
	{
		// A null argument also fails this instanceof test, so null is reported as an
		// UnsupportedOperationException whose message ends in "null" rather than as a
		// NullPointerException.
		if(!(kpiInterface instanceof EQWiFiKpiPart))
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		
		EQWiFiKpiPart wiFiKpi = (EQWiFiKpiPart) kpiInterface;
		
		// Grab band value : 
		WiFiBand wifi_band = wiFiKpi.getBand();
				
		// Only the status goes through ProtoEnumConverter before wrapping. The band is sent as its
		// enum ordinal, so reordering the WiFiBand constants changes the encoded value. A null
		// band yields null through the Integer-typed conditional without any unboxing.
		return new WifiEnd.Builder()
			.wifi_state_end(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(wiFiKpi.getProtoStatus())))
			.wifi_type_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoType()))
			.wifi_security_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoSecurity()))
			.wifi_speed_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoSpeed()))
			.wifi_bssid_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoBssid()))
			.wifi_ssid_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoSsid()))
			.wifi_rssi_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoRssi()))
			.wifi_frequency_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoFrequency()))
			.wifi_5G_compatible_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProto5GCompatible()))
			.wifi_bandwidth_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoBandwidth()))
			.wifi_distance_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoDistance()))
			.wifi_channel_end(ProtocolBufferWrapper.getValue(wiFiKpi.getProtoChannel()))
			.wifi_band_end(ProtocolBufferWrapper.getValue((wifi_band!=null)?wifi_band.ordinal():null))
			.build();		
	}

}
