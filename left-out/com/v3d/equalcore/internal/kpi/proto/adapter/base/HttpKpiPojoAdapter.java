/*
 * Converts an HTTP kpi into a Wire Kpi message. KpiFullPojoAdapter builds the root and
 * HttpPartPojoAdapter builds an Http message. An IpAddress message, built using the ISP from the
 * end-of-test wifi info, is nested inside the Http message, and the Http message is then attached
 * to the root.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.HttpPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Http;
import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;

/**
 * HTTP kpi protobuf adapter
 *
 */
public class HttpKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {
	
	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		if(!(kpiInterface instanceof EQHttpKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQHttpKpi httpKpi = (EQHttpKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		// The Http message is built before the address so it can be rebuilt with the address
		// added.
		Http http = (Http) new HttpPartPojoAdapter().generatePOJO(httpKpi.getHttpKpiPart());
		
		// getWifiInfoEnd() is dereferenced directly, so it must not return null here.
		IpAddress ip = (IpAddress)
				new IpAddressPartPojoAdapter(
						httpKpi.getWifiInfoEnd().getProtoInternetServiceProvider()
				).generatePOJO(httpKpi.getIpAddressKpiPart());
		
		// The address is placed inside Http, not on the root Kpi. A new Http message is built
		// because Wire messages are immutable.
		http = http.newBuilder()
			.ipAddress(ip)
			.build();
		
		// rootKpi is reassigned so that the returned message holds the finished Http message.
		rootKpi = rootKpi
				.newBuilder()
					.http(http)
					.build();
		
		return rootKpi;
	}
}
