/*
 * Wraps the battery level of an EQBatteryKpiPart into a Wire BatteryBegin message. It mirrors
 * BatteryEndPojoAdapter, which reads the same getter but writes bat_level_end instead.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.BatteryBegin;

public class BatteryBeginPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        if (pojo instanceof EQBatteryKpiPart) {
            EQBatteryKpiPart battery = (EQBatteryKpiPart) pojo;

            // Only bat_level is set on the builder; no other BatteryBegin field is filled here.
            return new BatteryBegin.Builder()
                    .bat_level(ProtocolBufferWrapper.getValue(battery.getProtoBatteryLevel()))
                    .build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
