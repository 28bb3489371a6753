/*
 * Converts an EQSmsKpi into a Kpi message. KpiFullPojoAdapter builds the common fields,
 * SmsPartPojoAdapter turns the SMS part into an Sms message, and a copy of the Kpi with the sms
 * field set is returned.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSmsKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SmsPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Sms;

public class SmsKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface eqki) {
		// Any other kind of KPI, or null, raises UnsupportedOperationException before any adapter
		// runs.
		if(!(eqki instanceof EQSmsKpi)){
			throw new UnsupportedOperationException("Wrong kpi type : " + eqki);
		}
        EQSmsKpi smsKpi = (EQSmsKpi) eqki;

		Kpi kpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(eqki);
		Sms sms = (Sms) new SmsPartPojoAdapter().generatePOJO(smsKpi.getSmsKpiPart());
		return kpi.newBuilder().sms(sms).build();		
	}

}
