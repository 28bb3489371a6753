/*
 * Converts an EQWebKpi into a Kpi message with a Web payload. KpiFullPojoAdapter supplies the
 * common fields and WebPartPojoAdapter the web part. The IP address, built with the provider from
 * the end-of-test Wi-Fi info, is nested into the Web message, which is then set on a copy of the
 * Kpi.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WebPartPojoAdapter;

import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Web;

public class WebKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		if(!(eqki instanceof EQWebKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}      
        EQWebKpi webKpi = (EQWebKpi) eqki;

		Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		Web web = (Web) new WebPartPojoAdapter().generatePOJO(webKpi.getWebKpiPart());
		IpAddress ip = (IpAddress) new IpAddressPartPojoAdapter(webKpi.getWifiInfoEnd().getProtoInternetServiceProvider()).generatePOJO(webKpi.getIpAddressKpiPart());
		
		// Rebuilding keeps every field the web adapter produced and adds only the IP address. The
		// result must be reassigned because Wire messages are not changed in place.
		web = web.newBuilder().ipAddress(ip).build();

		return kpi.newBuilder().web(web).build();

	}

}
