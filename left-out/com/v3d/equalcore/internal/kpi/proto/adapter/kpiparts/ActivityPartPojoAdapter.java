/*
 * Converts an EQActivityKpiPart into a Wire Activity protobuf message through the single inherited
 * entry point generatePOJO. It returns the built message, returns null when the activity type is
 * UNKNOWN, and throws for any other input type, null included.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Activity;

public class ActivityPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        if (pojo instanceof EQActivityKpiPart) {
            EQActivityKpiPart activity = (EQActivityKpiPart) pojo;

            //Only a known activity type is mapped
            EQActivityType loEQActivityType = activity.getProtoActivityType();
            // A null return means no Activity message at all, so callers must handle null; only a
            // non-UNKNOWN type reaches the builder.
            if (loEQActivityType != EQActivityType.UNKNOWN) {

                // user_activity carries the enum ordinal, so reordering the EQActivityType
                // constants changes the number sent on the wire.
                Activity.Builder loActivityBuilder = new Activity.Builder()
                        .user_activity(ProtocolBufferWrapper.getValue(loEQActivityType.ordinal()))
                        .activity_confidence(ProtocolBufferWrapper.getValue(activity.getProtoConfidence()))
                        .activity_age(ProtocolBufferWrapper.getValue(activity.getProtoTimestampInSeconds()))
                        .gls_state(ProtocolBufferWrapper.getValue(activity.getProtoActivityConnectionStatus().getCode()));

                return loActivityBuilder.build();
            }

            return null;
        }
        else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
