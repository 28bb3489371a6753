/*
 * Converts an FTP kpi into a Wire Kpi message. KpiFullPojoAdapter builds the root and
 * FtpPartPojoAdapter builds an Ftp message. An IpAddress message, built using the ISP from the
 * end-of-test wifi info, is nested inside the Ftp message, and the Ftp message is then attached to
 * the root.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.FtpPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;

import fr.v3d.model.proto.Ftp;
import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;

/**
 * FTP kpi protobuf adapter
 *
 */
public class FtpKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		if(!(kpiInterface instanceof EQFtpKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQFtpKpi ftpKpi = (EQFtpKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		// The Ftp message is built first so the address can be added to it afterwards.
		Ftp ftp = (Ftp) new FtpPartPojoAdapter().generatePOJO(ftpKpi.getFtpKpiPart());
		
		// getWifiInfoEnd() is dereferenced directly, so it must return non-null for this
		// conversion to succeed.
		IpAddress ip = (IpAddress)
				new IpAddressPartPojoAdapter(
						ftpKpi.getWifiInfoEnd().getProtoInternetServiceProvider()
				).generatePOJO(ftpKpi.getIpAddressKpiPart());
		
		// The address goes inside Ftp, not on the root Kpi. Ftp is rebuilt from its builder
		// because built messages are immutable.
		ftp = ftp.newBuilder()
			.ipAddress(ip)
			.build();
		
		// rootKpi is reassigned so that the returned message carries the finished Ftp message.
		rootKpi = rootKpi
				.newBuilder()
					.ftp(ftp)
					.build();
		
		return rootKpi;
	}
}
