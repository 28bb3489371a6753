/*
 * Converts a mail kpi into a Wire Kpi message. KpiFullPojoAdapter builds the shared root, and the
 * mail part, converted by MailPartPojoAdapter, is attached as the mail field.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.base;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQMailKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.MailPartPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mail;

/**
 * Mail kpi protobuf adapter
 *
 */
public class MailKpiPojoAdapter extends AbstractKpiInterfacePojoAdapter {

	@Override
	public Message generatePOJO(EQKpiInterface kpiInterface) {
		// Null is rejected here as well, because instanceof is false for null.
		if(!(kpiInterface instanceof EQMailKpi)) {
			throw new UnsupportedOperationException("Wrong kpi type : "+kpiInterface);
		}
		
		EQMailKpi mailKpi = (EQMailKpi) kpiInterface;
		
		Kpi rootKpi = (Kpi) new KpiFullPojoAdapter().generatePOJO(kpiInterface);
		
		// Returns a new Kpi built from rootKpi's builder, since Wire messages are immutable.
		return rootKpi.newBuilder().mail((Mail) new MailPartPojoAdapter().generatePOJO(mailKpi.getMailKpiPart())).build();
	}

}
