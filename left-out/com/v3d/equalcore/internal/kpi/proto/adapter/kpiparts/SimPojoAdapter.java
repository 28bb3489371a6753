/*
 * Turns a SIM part of a KPI into the wire Sim protobuf message. generatePOJO checks the runtime
 * type, reads each proto getter of the part, passes it through ProtocolBufferWrapper.getValue and
 * sets it on a Sim.Builder, then returns the built message; any other input type ends in an
 * exception.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.Sim;

public class SimPojoAdapter extends AbstractKpiInterfacePojoAdapter {

    @Override
    public Message generatePOJO(EQKpiInterface eqKpi) {
        // A null argument also fails this instanceof test, so null ends in the
        // UnsupportedOperationException below rather than in a NullPointerException.
        if(eqKpi instanceof EQSimKpiPart){
           EQSimKpiPart simKpiPart = (EQSimKpiPart) eqKpi;
           // The status is the one field run through ProtoEnumConverter.convert before wrapping;
           // the others are passed on as the part's getters return them, so a new enum-typed field
           // may need the same conversion step.
           return new Sim.Builder()
                   .sim_imsi(ProtocolBufferWrapper.getValue(simKpiPart.getProtoImsi()))
                   .sim_mcc(ProtocolBufferWrapper.getValue(simKpiPart.getProtoMcc()))
                   .sim_mnc(ProtocolBufferWrapper.getValue(simKpiPart.getProtoMnc()))
                   .sim_msisdn(ProtocolBufferWrapper.getValue(simKpiPart.getProtoMsisdn()))
                   .sim_operator(ProtocolBufferWrapper.getValue(simKpiPart.getProtoOperatorLabel()))
                   .sim_state(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(simKpiPart.getProtoStatus())))
                   .sim_slot(ProtocolBufferWrapper.getValue(simKpiPart.getProtoSlotNumber()))
                   .sim_user_pref_data(ProtocolBufferWrapper.getValue(simKpiPart.getProtoUserPreferenceData()))
                   .sim_user_pref_voice(ProtocolBufferWrapper.getValue(simKpiPart.getProtoUserPreferenceVoice()))
                   .sim_user_pref_message(ProtocolBufferWrapper.getValue(simKpiPart.getProtoUserPreferenceMessage()))
                   .build();
        }else {
            throw  new UnsupportedOperationException("Wrong kpi type : " + eqKpi);
        }
    }
}
