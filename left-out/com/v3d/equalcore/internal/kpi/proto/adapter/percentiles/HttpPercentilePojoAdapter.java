/*
 * Builds an HttpPercentile protocol buffer message from an EQHttpPercentile by reading 23 values
 * by index and copying them into fields th_0 through th_22. The single method narrows the
 * percentile interface, then feeds each getProtoPercentile result through
 * ProtocolBufferWrapper.getValue into HttpPercentile.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQHttpPercentile;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.HttpPercentile;

public class HttpPercentilePojoAdapter extends AbstractPercentilePojoAdapter
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// Only EQHttpPercentile instances pass. A plain EQPercentile or a null argument throws
		// UnsupportedOperationException here, before any value is read.
		if(!(percentile instanceof EQHttpPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		EQHttpPercentile eqHttpPer = (EQHttpPercentile) percentile;
		
		// Index k maps to field th_k, so getProtoPercentile(7) fills th_7. This adapter queries
		// indices 0 to 22, seven more than the 16-slot adapters in this package. Adding a slot
		// means adding both a new index and a new builder call on the same line.
		return new HttpPercentile.Builder()
			.th_0(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(0)))
			.th_1(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(1)))
			.th_2(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(2)))
			.th_3(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(3)))
			.th_4(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(4)))
			.th_5(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(5)))
			.th_6(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(6)))
			.th_7(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(7)))
			.th_8(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(8)))
			.th_9(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(9)))
			.th_10(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(10)))
			.th_11(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(11)))
			.th_12(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(12)))
			.th_13(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(13)))
			.th_14(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(14)))
			.th_15(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(15)))
			.th_16(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(16)))
			.th_17(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(17)))
			.th_18(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(18)))
			.th_19(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(19)))
			.th_20(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(20)))
			.th_21(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(21)))
			.th_22(ProtocolBufferWrapper.getValue(eqHttpPer.getProtoPercentile(22)))
			.build();
	}
}
