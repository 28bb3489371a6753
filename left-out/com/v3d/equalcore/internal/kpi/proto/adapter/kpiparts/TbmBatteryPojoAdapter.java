/*
 * Converts a time-based KPI into the wire Battery message. generatePOJO takes the code message and
 * duration from the TBM part, the battery status from the end battery info and the power mode from
 * the start battery info, wraps each with ProtocolBufferWrapper.getValue and builds the result.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Battery;

public class TbmBatteryPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        if(eqKpiInterface instanceof EQTbmKpi){
            EQTbmKpi tbmKpi = (EQTbmKpi) eqKpiInterface;

            // Status is read from the end snapshot and power mode from the start snapshot, so
            // swapping getBatteryInfoEnd and getBatteryInfoStart changes what is reported.
            return new Battery.Builder()
                    .code_msg(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(tbmKpi.getTbmKpiPart().getProtoDuration()))
                    .battery_status_id(ProtocolBufferWrapper.getValue(tbmKpi.getBatteryInfoEnd().getProtoBatteryLevelStatus()))
                    .battery_power_mode_id(ProtocolBufferWrapper.getValue(tbmKpi.getBatteryInfoStart().getProtoBatteryPowerMode()))
                    .build();

        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpiInterface);
        }
    }
}
