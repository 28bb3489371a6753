/*
 * Converts an EQPercentile into a ReproductionThroughput protocol buffer message, writing 16
 * indexed values to rep_th_0 through rep_th_15. The method checks the runtime type and casts. It
 * then wraps each getProtoPercentile result with ProtocolBufferWrapper.getValue before setting it
 * on ReproductionThroughput.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.ReproductionThroughput;

public class PercentileVideoReproductionPojoAdapter extends
		AbstractPercentilePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// Null and non-EQPercentile inputs are rejected here with UnsupportedOperationException,
		// so nothing is read from them.
		if(!(percentile instanceof EQPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		EQPercentile eqPercentile = (EQPercentile) percentile;
		
		// Index k maps to rep_th_k, so getProtoPercentile(12) fills rep_th_12. Each line must keep
		// its index equal to its field suffix, since nothing else ties a value to its slot.
		return new ReproductionThroughput.Builder()
			.rep_th_0(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(0)))
			.rep_th_1(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(1)))
			.rep_th_2(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(2)))
			.rep_th_3(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(3)))
			.rep_th_4(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(4)))
			.rep_th_5(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(5)))
			.rep_th_6(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(6)))
			.rep_th_7(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(7)))
			.rep_th_8(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(8)))
			.rep_th_9(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(9)))
			.rep_th_10(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(10)))
			.rep_th_11(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(11)))
			.rep_th_12(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(12)))
			.rep_th_13(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(13)))
			.rep_th_14(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(14)))
			.rep_th_15(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(15)))
			.build();
		
	}

}
