/*
 * Builds the generic Percentile protocol buffer message from an EQPercentile, copying 16 indexed
 * values into fields th_0 through th_15. The type check and cast come first. Each value then
 * passes through ProtocolBufferWrapper.getValue on its way into Percentile.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Percentile;

public class PercentilePojoAdapter extends AbstractPercentilePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// Null or any non-EQPercentile implementation fails here with
		// UnsupportedOperationException, so the cast below cannot throw ClassCastException.
		if(!(percentile instanceof EQPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		EQPercentile eqPercentile = (EQPercentile) percentile;
		
		// The field names follow HttpPercentile's th_k pattern but stop at index 15. For instance,
		// getProtoPercentile(15) fills th_15, and no higher index is read.
		return new Percentile.Builder()
			.th_0(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(0)))
			.th_1(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(1)))
			.th_2(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(2)))
			.th_3(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(3)))
			.th_4(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(4)))
			.th_5(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(5)))
			.th_6(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(6)))
			.th_7(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(7)))
			.th_8(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(8)))
			.th_9(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(9)))
			.th_10(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(10)))
			.th_11(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(11)))
			.th_12(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(12)))
			.th_13(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(13)))
			.th_14(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(14)))
			.th_15(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(15)))
			.build();				
	}

}
