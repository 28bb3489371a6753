/*
 * Converts an EQVoiceKpi into a Kpi message. KpiFullPojoAdapter builds the common fields,
 * VoicePartPojoAdapter turns the voice part into a Voice message, and a copy of the Kpi with the
 * voice field set is returned.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.VoicePartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Voice;

public class VoiceKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		// The type check runs first, so a null or non-voice KPI raises
		// UnsupportedOperationException and no adapter is invoked.
		if(!(eqki instanceof EQVoiceKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}      
        EQVoiceKpi voiceKpi = (EQVoiceKpi) eqki;

		Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		Voice voice = (Voice) new VoicePartPojoAdapter().generatePOJO(voiceKpi.getVoiceKpiPart());

		return kpi.newBuilder().voice(voice).build();
	}

}
