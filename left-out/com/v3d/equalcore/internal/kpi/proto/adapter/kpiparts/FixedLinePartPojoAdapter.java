/*
 * Converts a GatewayKpiPart into a FixedLine protobuf message describing line technology, line
 * speeds, throughputs and load percentages, or into null when the part has no CPE model. Line
 * speeds are divided by 1000 with the null case kept. Load percentages are rounded by the private
 * round helper to PRECISION decimals. The line type goes through ProtoEnumConverter before
 * ProtocolBufferWrapper.getValue.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.FixedLine;

public class FixedLinePartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * Number of decimals kept for rounded load percentages
     */
    private static final int PRECISION = 1;

    /**
     * Round a Double with the specified precision
     * @param pValue (may be null)
     * @param pPrecision number of decimals to keep
     * @return null if pValue is null, or pValue rounded
     */
    private Double round(Double pValue, final int pPrecision)
    {
        Double result = null;
        if (pValue != null)
        {
            double factor = Math.pow(10, pPrecision);
            // Math.round rounds halves upward. With precision 1, 45.67 becomes 456.7, then 457,
            // then 45.7, and -2.25 becomes -22.5, then -22, then -2.2; NaN comes out as 0.0.
            double intPart = Math.round(pValue*factor);
            result = intPart/factor;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pEqKpiInterface)
    {
        // So far, only one way : GatewayKpiPart => FixedLine
        if(pEqKpiInterface instanceof GatewayKpiPart)
        {
            GatewayKpiPart gatewayKpiPart = (GatewayKpiPart) pEqKpiInterface;
            // A null CPE model skips the message entirely and falls through to the null return;
            // HomeGatewayPartPojoAdapter applies the same gate to this part.
            if (gatewayKpiPart.getCPEModel() != null)
            {
                final Long rxLineSpeed = gatewayKpiPart.getRxLineSpeed();
                final Long txLineSpeed = gatewayKpiPart.getTxLineSpeed();

                // Speeds use integer division, so 1,536,999 becomes 1536 and anything below 1000
                // becomes 0. Null speeds are passed on as null rather than unboxed.
                return new FixedLine.Builder()
                        .fl_fixed_line_techno(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(gatewayKpiPart.getLineType())))
                        .fl_rx_line_speed_kbps(ProtocolBufferWrapper.getValue(rxLineSpeed!=null?Long.valueOf(rxLineSpeed / 1000L) : rxLineSpeed)) // Convert bps -> kbps
                        .fl_tx_line_speed_kbps(ProtocolBufferWrapper.getValue(txLineSpeed!=null?Long.valueOf(txLineSpeed / 1000L) : txLineSpeed)) // Convert bps -> kbps
                        .fl_rx_throughput(ProtocolBufferWrapper.getValue(gatewayKpiPart.getRxBandwidth()))
                        .fl_tx_throughput(ProtocolBufferWrapper.getValue(gatewayKpiPart.getTxBandwidth()))
                        .fl_rx_load_percent(ProtocolBufferWrapper.getValue(round(gatewayKpiPart.getRxLoadInPercent(), PRECISION)))
                        .fl_tx_load_percent(ProtocolBufferWrapper.getValue(round(gatewayKpiPart.getTxLoadInPercent(), PRECISION)))
                        .build();
            }
        } else {
            throw new UnsupportedOperationException("Wrong kpi type : " + pEqKpiInterface);
        }
        // Reached only when the CPE model is null.
        return null;

    }
}
