/*
 * Turns an EQWiFiKpiPart into a Wire WifiBegin protobuf message. Each value passes through
 * ProtocolBufferWrapper.getValue; the status is first mapped by ProtoEnumConverter.convert, and
 * the band is reduced to its enum ordinal. Other KPI types are refused with an exception.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.enums.WiFiBand;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.WifiBegin;

public class WifiBeginPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpi) {
		
		if(kpi instanceof EQWiFiKpiPart)
		{
			EQWiFiKpiPart wifi_part = (EQWiFiKpiPart)kpi;		
			// The band is read once into a local so it can be null-checked before ordinal() is
			// called; a null band is passed on as null instead of throwing. The ordinal is the
			// constant's position in WiFiBand, so the first constant sends 0, and reordering the
			// enum changes the values sent.
			WiFiBand band = wifi_part.getBand();
			return new WifiBegin.Builder()
			.wifi_state(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(wifi_part.getProtoStatus())))
			.wifi_type(ProtocolBufferWrapper.getValue(wifi_part.getProtoType()))
			.wifi_security(ProtocolBufferWrapper.getValue(wifi_part.getProtoSecurity()))
			.wifi_speed(ProtocolBufferWrapper.getValue(wifi_part.getProtoSpeed()))
			.wifi_bssid(ProtocolBufferWrapper.getValue(wifi_part.getProtoBssid()))
			.wifi_ssid(ProtocolBufferWrapper.getValue(wifi_part.getProtoSsid()))
			.wifi_rssi(ProtocolBufferWrapper.getValue(wifi_part.getProtoRssi()))
			.wifi_frequency(ProtocolBufferWrapper.getValue(wifi_part.getProtoFrequency()))
			.wifi_5G_compatible(ProtocolBufferWrapper.getValue(wifi_part.getProto5GCompatible()))
			.wifi_bandwidth(ProtocolBufferWrapper.getValue(wifi_part.getProtoBandwidth()))
			.wifi_distance(ProtocolBufferWrapper.getValue(wifi_part.getProtoDistance()))
			.wifi_channel(ProtocolBufferWrapper.getValue(wifi_part.getProtoChannel()))
			.wifi_band(ProtocolBufferWrapper.getValue(band != null ? band.ordinal() : null))
			
			.build();
		}
		else{
			// Concatenation renders the rejected object with toString(), or "null" for null.
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}

		
	}

}
