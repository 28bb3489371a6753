/*
 * Wraps the battery level of an EQBatteryKpiPart into a Wire BatteryEnd message. It reads the same
 * getProtoBatteryLevel as BatteryBeginPojoAdapter, so the choice of adapter decides whether the
 * level lands in bat_level or bat_level_end.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.BatteryEnd;

public class BatteryEndPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        if (pojo instanceof EQBatteryKpiPart) {
            EQBatteryKpiPart battery = (EQBatteryKpiPart) pojo;

            // Only bat_level_end is set; a null pojo fails the instanceof test and throws instead.
            return new BatteryEnd.Builder()
                    .bat_level_end(ProtocolBufferWrapper.getValue(battery.getProtoBatteryLevel()))
                    .build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
