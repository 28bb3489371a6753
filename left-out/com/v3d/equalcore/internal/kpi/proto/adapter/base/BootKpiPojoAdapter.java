/*
 * Converts a boot kpi into a Wire Kpi message. The root comes from MandatoryKpiPojoAdapter. The
 * device part becomes a Boot message, which is rebuilt with the boot cause and best customer
 * bearer taken from the kpi itself. The SIM infos become a Sim message, and both messages are
 * attached to the root.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.MandatoryKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.BootPartPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;

import fr.v3d.model.proto.Boot;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Sim;

/**
 * Boot kpi protobuf adapter
 *
 */
public class BootKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null or mismatched input is rejected before any of the three adapters runs.
		if(!(kpiInterface instanceof EQBootKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQBootKpi bootKpi = (EQBootKpi) kpiInterface;
		
		// Create mandatory kpi
		Kpi rootKpi = (Kpi) new MandatoryKpiPojoAdapter().generatePOJO(kpiInterface);
		
		// generate boot
		Boot boot = (Boot) new BootPartPojoAdapter().generatePOJO(bootKpi.getDeviceKpiPart());
		// generate SIM
		Sim sim = (Sim) new SimPojoAdapter().generatePOJO(bootKpi.getSimInfos());
		
		// Both values come from the kpi through ProtocolBufferWrapper.getValue, not from the
		// device part. getEvent() is dereferenced directly, so it must not return null here.
		boot = boot
				.newBuilder()
					.boot_cause(ProtocolBufferWrapper.getValue(bootKpi.getEvent().getCode()))
					.best_user_techno(ProtocolBufferWrapper.getValue(bootKpi.getBestCustomerBearer()))
					.build();
		
		// sim sits on the root Kpi beside boot, not inside the Boot message. The root is rebuilt
		// because built Wire messages are immutable.
		rootKpi = rootKpi
				.newBuilder()
					.sim(sim)
					.boot(boot)
					.build();
		
		return rootKpi;
	}

}
