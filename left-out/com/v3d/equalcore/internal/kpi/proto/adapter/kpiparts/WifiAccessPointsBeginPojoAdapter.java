/*
 * Turns a WifiAccessPointsKpiPart into a Wire WifiAccessPoint protobuf message, copying fifteen
 * access-point figures, each through ProtocolBufferWrapper.getValue.
 * WifiAccessPointsEndPojoAdapter reads the same fifteen getters from the same part type but writes
 * them into WifiAccessPointEnd fields with an _end suffix. The two mappings stay aligned only if
 * both are edited together.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.WifiAccessPoint;

public class WifiAccessPointsBeginPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpi)
	{
		// Only this part type is accepted; anything else, null included, reaches the exception
		// below.
		if(kpi instanceof WifiAccessPointsKpiPart)
		{
			WifiAccessPointsKpiPart wifi_ap_part = (WifiAccessPointsKpiPart)kpi;		
			
			
			// isDualBand() feeds wifi_ap_multi_frequency, and the best concurrent access point
			// signal level feeds wifi_concurrent_rssi. The other thirteen fields each take the
			// getter whose name matches.
			return new WifiAccessPoint.Builder()
				.wifi_5g_best_channel(ProtocolBufferWrapper.getValue(wifi_ap_part.getWifi5GHzBestChannel()))
				.wifi_5g_best_signal_margin(ProtocolBufferWrapper.getValue(wifi_ap_part.getWifi5GHzBestChannelMargin()))
				.wifi_concurrent_ap(ProtocolBufferWrapper.getValue(wifi_ap_part.getNumberOfConcurrentAccessPoints()))
				.wifi_5g_free_channel(ProtocolBufferWrapper.getValue(wifi_ap_part.getNumberOfFree5GChannels()))
				.wifi_concurrent_rssi(ProtocolBufferWrapper.getValue(wifi_ap_part.getBestConcurrentAccessPointSignalLevel()))
				.wifi_ap_multi_frequency(ProtocolBufferWrapper.getValue(wifi_ap_part.isDualBand()))
				.wifi_ap_worst_interferer_margin(ProtocolBufferWrapper.getValue(wifi_ap_part.getWorstInterfererMargin()))
				.wifi_ap_24g_aps(ProtocolBufferWrapper.getValue(wifi_ap_part.getAPs24GHz()))
				.wifi_ap_5g_aps(ProtocolBufferWrapper.getValue(wifi_ap_part.getAPs5GHz()))
				.wifi_ap_sinr_interfering_aps(ProtocolBufferWrapper.getValue(wifi_ap_part.getSINRInterferingAPs()))
				.wifi_ap_rssi_interfering_aps(ProtocolBufferWrapper.getValue(wifi_ap_part.getRSSIInterferingAPs()))
				.wifi_ap_repeaters(ProtocolBufferWrapper.getValue(wifi_ap_part.getRepeaters()))
				.wifi_ap_24g_repeaters(ProtocolBufferWrapper.getValue(wifi_ap_part.get24GHzRepeaters()))
				.wifi_ap_5g_repeaters(ProtocolBufferWrapper.getValue(wifi_ap_part.get5GHzRepeaters()))
				.wifi_ap_best_repeater_margin(ProtocolBufferWrapper.getValue(wifi_ap_part.getBestRepeaterMargin()))
				.build();
		}
		else{
			// Concatenation prints the rejected object via toString(), or "null" for a null
			// argument.
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}
	}

}
