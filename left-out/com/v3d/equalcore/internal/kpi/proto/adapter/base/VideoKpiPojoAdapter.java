/*
 * Converts an EQVideoKpi into a Kpi message carrying a VideoStreaming payload. KpiFullPojoAdapter
 * supplies the common fields and VideoPartPojoAdapter the streaming data. IpAddressPartPojoAdapter
 * supplies an IP address that is nested into the video message before it is attached.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.VideoPartPojoAdapter;

import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.VideoStreaming;

public class VideoKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		if(!(eqki instanceof EQVideoKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}      
        EQVideoKpi videoKpi = (EQVideoKpi) eqki;

		Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		VideoStreaming video = (VideoStreaming) new VideoPartPojoAdapter().generatePOJO(videoKpi.getVideoKpiPart());
		// The provider passed to the IP adapter comes from the end-of-test Wi-Fi info, so
		// getWifiInfoEnd must return an object here.
		IpAddress ip = (IpAddress) new IpAddressPartPojoAdapter(videoKpi.getWifiInfoEnd().getProtoInternetServiceProvider()).generatePOJO(videoKpi.getIpAddressKpiPart());
		
		// newBuilder copies the existing video fields, so the rebuilt message differs only in
		// ipAddress.
		video = video.newBuilder().ipAddress(ip).build();

		return kpi.newBuilder().videoStreaming(video).build();
	}

}
