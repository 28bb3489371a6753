/*
 * Converts a ShooterKpi into a Wire Kpi message with an Mscore payload. KpiFullPojoAdapter
 * supplies the common fields. Separate part adapters build the shooter, its IP address and the
 * Wi-Fi access points seen at the begin and end of the test. The IP address is nested into the
 * shooter before the shooter goes into the Mscore, and the Mscore is set on a copy of the Kpi.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.IpAddressPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsBeginPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsEndPojoAdapter;

import fr.v3d.model.proto.IpAddress;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;
import fr.v3d.model.proto.WifiAccessPoint;
import fr.v3d.model.proto.WifiAccessPointEnd;

public class ShooterKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		// The type check runs before any conversion, so a null or foreign KPI fails with
		// UnsupportedOperationException and no adapter is invoked.
		if(!(eqki instanceof ShooterKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}
        ShooterKpi shooterKpi = (ShooterKpi) eqki;
		
		final Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		
		Shooter shooter = (Shooter) new ShooterPartPojoAdapter().generatePOJO(shooterKpi.getShooterKpiPart());
		// The provider handed to the IP adapter is read from the end-of-test Wi-Fi info, which
		// therefore must not be null.
		IpAddress ip = (IpAddress) new IpAddressPartPojoAdapter(shooterKpi.getWifiInfoEnd().getProtoInternetServiceProvider()).generatePOJO(shooterKpi.getIpAddressKpiPart());

		// newBuilder copies the existing shooter, so only ipAddress changes in the rebuilt
		// message.
		shooter = shooter.newBuilder().ipAddress(ip).build();
		
		Mscore shooting = new Mscore.Builder()
				.shooter(shooter)
				.mscore_test(ProtocolBufferWrapper.getValue(shooterKpi.getShooterKpiPart().getProtoTypeTest()))
				.mscore_server(ProtocolBufferWrapper.getValue(String.valueOf(shooterKpi.getUrl())))
				.mscore_module(ProtocolBufferWrapper.getValue(shooterKpi.getMscoreModule()))
				.wifi_ap((WifiAccessPoint) new WifiAccessPointsBeginPojoAdapter().generatePOJO(shooterKpi.getWifiAccessPointKpiPart()))
				.wifi_ap_end((WifiAccessPointEnd) new WifiAccessPointsEndPojoAdapter().generatePOJO(shooterKpi.getWifiAccessPointKpiPartEnd()))
				.build();
		
		return kpi.newBuilder().mscore(shooting).build();

	}

}
