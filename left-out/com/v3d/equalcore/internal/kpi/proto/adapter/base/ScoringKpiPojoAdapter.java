/*
 * Converts a ScoringKpi into a Wire Kpi message whose mscore field carries the test results.
 * KpiFullPojoAdapter builds the common Kpi first. Part adapters then produce the shooter, the IP
 * address and the begin and end Wi-Fi access point messages. The IP address is folded into the
 * shooter, everything is grouped into an Mscore, and that Mscore is set on a copy of the common
 * Kpi.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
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

public class ScoringKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		// A null argument also fails instanceof, so it is reported as "Wrong kpi type : null"
		// rather than as a NullPointerException.
		if(!(eqki instanceof ScoringKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}
		ScoringKpi scoringKpi = (ScoringKpi) eqki;
		
		final Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		
		Shooter shooter = (Shooter) new ShooterPartPojoAdapter().generatePOJO(scoringKpi.getShooterKpiPart());
		// The IP adapter gets the internet service provider from the end-of-test Wi-Fi info, so
		// getWifiInfoEnd must return an object here or this line throws.
		IpAddress ip = (IpAddress) new IpAddressPartPojoAdapter(scoringKpi.getWifiInfoEnd().getProtoInternetServiceProvider()).generatePOJO(scoringKpi.getIpAddressKpiPart());

		// Wire messages are immutable: newBuilder copies the shooter's fields, and build returns a
		// new Shooter that also holds the IP address, so the result has to be reassigned.
		shooter = shooter.newBuilder().ipAddress(ip).build();
		
		Mscore shooting = new Mscore.Builder()
					.shooter(shooter)
					.mscore_test(ProtocolBufferWrapper.getValue(scoringKpi.getShooterKpiPart().getProtoTypeTest()))
					.mscore_server(ProtocolBufferWrapper.getValue(String.valueOf(scoringKpi.getUrl())))
					.mscore_module(ProtocolBufferWrapper.getValue(scoringKpi.getMscoreModule()))
					.wifi_ap((WifiAccessPoint) new WifiAccessPointsBeginPojoAdapter().generatePOJO(scoringKpi.getWifiAccessPointKpiPart()))
					.wifi_ap_end((WifiAccessPointEnd) new WifiAccessPointsEndPojoAdapter().generatePOJO(scoringKpi.getWifiAccessPointKpiPartEnd()))
					.build();
		
		// The common Kpi is copied the same way, keeping every field it already had and setting
		// only mscore.
		return kpi.newBuilder().mscore(shooting).build();
	}

}
