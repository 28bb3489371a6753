/*
 * Turns a WifiAccessPointsKpiPart into a Wire WifiAccessPointEnd protobuf message, passing each of
 * fifteen getter values through ProtocolBufferWrapper.getValue. It mirrors
 * WifiAccessPointsBeginPojoAdapter getter for getter and in the same order. Only the target
 * message and its _end field names differ, so the same part can be written to either message.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.WifiAccessPointEnd;

public class WifiAccessPointsEndPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpi) 
	{
		// Any other part type, or null, fails this check and ends in the exception.
		if(kpi instanceof WifiAccessPointsKpiPart)
		{
			WifiAccessPointsKpiPart wifi_ap_part = (WifiAccessPointsKpiPart)kpi;		
			
			
			// As in the begin adapter, isDualBand() feeds wifi_ap_multi_frequency_end and the best
			// concurrent access point signal level feeds wifi_concurrent_rssi_end. The other
			// thirteen fields take the getter whose name matches once the suffix is dropped.
			return new WifiAccessPointEnd.Builder()
				.wifi_5g_best_channel_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getWifi5GHzBestChannel()))
				.wifi_5g_best_signal_margin_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getWifi5GHzBestChannelMargin()))
				.wifi_concurrent_ap_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getNumberOfConcurrentAccessPoints()))
				.wifi_5g_free_channel_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getNumberOfFree5GChannels()))
				.wifi_concurrent_rssi_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getBestConcurrentAccessPointSignalLevel()))
				.wifi_ap_multi_frequency_end(ProtocolBufferWrapper.getValue(wifi_ap_part.isDualBand()))
				.wifi_ap_worst_interferer_margin_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getWorstInterfererMargin()))
				.wifi_ap_24g_aps_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getAPs24GHz()))
				.wifi_ap_5g_aps_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getAPs5GHz()))
				.wifi_ap_sinr_interfering_aps_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getSINRInterferingAPs()))
				.wifi_ap_rssi_interfering_aps_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getRSSIInterferingAPs()))
				.wifi_ap_repeaters_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getRepeaters()))
				.wifi_ap_24g_repeaters_end(ProtocolBufferWrapper.getValue(wifi_ap_part.get24GHzRepeaters()))
				.wifi_ap_5g_repeaters_end(ProtocolBufferWrapper.getValue(wifi_ap_part.get5GHzRepeaters()))
				.wifi_ap_best_repeater_margin_end(ProtocolBufferWrapper.getValue(wifi_ap_part.getBestRepeaterMargin()))
				.build();
		}
		else{
			// Concatenation renders the rejected object with toString(), or as "null" when it is
			// null.
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}
	}

}
