/*
 * Converts an EQCustomKpiPart into a Custom protobuf message with three integer, three double and
 * three string slots. It yields no message when all nine slots are empty. generatePOJO is the
 * single stateless entry point: it checks the input type, tests the slots, then copies each one
 * through ProtocolBufferWrapper.getValue into the builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Custom;

public class CustomPartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EQCustomKpiPart => Custom
        if(pObject instanceof EQCustomKpiPart)
        {
            EQCustomKpiPart eqCustomKpiPart = (EQCustomKpiPart) pObject;
            // A message is built only when at least one of the nine getters returns non-null. Once
            // that holds, all nine are copied, so any slots that are still null also pass through
            // the wrapper.
            if(eqCustomKpiPart.getProtoCustomInteger1()!=null ||
               eqCustomKpiPart.getProtoCustomInteger2()!=null ||
               eqCustomKpiPart.getProtoCustomInteger3()!=null ||
               eqCustomKpiPart.getProtoCustomDouble1()!=null ||
               eqCustomKpiPart.getProtoCustomDouble2()!=null ||
               eqCustomKpiPart.getProtoCustomDouble3()!=null ||
               eqCustomKpiPart.getProtoCustomString1()!=null ||
               eqCustomKpiPart.getProtoCustomString2()!=null ||
               eqCustomKpiPart.getProtoCustomString3()!=null
                    )
            {
                return new Custom.Builder()
                        .agt_custom_int_1(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomInteger1()))
                        .agt_custom_int_2(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomInteger2()))
                        .agt_custom_int_3(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomInteger3()))
                        .agt_custom_double_1(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomDouble1()))
                        .agt_custom_double_2(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomDouble2()))
                        .agt_custom_double_3(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomDouble3()))
                        .agt_custom_string_1(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomString1()))
                        .agt_custom_string_2(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomString2()))
                        .agt_custom_string_3(ProtocolBufferWrapper.getValue(eqCustomKpiPart.getProtoCustomString3()))
                        .build();
            }
        }
        else
        {
            // instanceof is false for null, so a null argument ends here too, with an exception
            // message ending in null.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }

        // Reached only for an EQCustomKpiPart whose nine values are all null, so callers must
        // handle a null result instead of an empty message.
        return null;
    }

}
