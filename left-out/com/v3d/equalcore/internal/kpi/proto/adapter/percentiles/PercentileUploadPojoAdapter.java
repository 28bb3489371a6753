/*
 * Builds a PercentileUpload protocol buffer message from an EQPercentile, copying 16 indexed
 * values into percentile_up_0 through percentile_up_15. Its flow mirrors the download adapter:
 * check the runtime type, cast, then wrap each getProtoPercentile result with
 * ProtocolBufferWrapper.getValue and set it on PercentileUpload.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.PercentileUpload;

public class PercentileUploadPojoAdapter extends AbstractPercentilePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// A null argument fails this test as well, so callers get UnsupportedOperationException
		// instead of a NullPointerException from the getter calls below.
		if(!(percentile instanceof EQPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		EQPercentile eqPercentile = (EQPercentile) percentile;
		
		// Index k fills percentile_up_k: getProtoPercentile(0) goes to percentile_up_0 and
		// getProtoPercentile(15) to percentile_up_15. Keeping the index equal to the field suffix
		// on each line is the only thing that ties a value to its slot.
		return new PercentileUpload.Builder()
			.percentile_up_0(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(0)))
			.percentile_up_1(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(1)))
			.percentile_up_2(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(2)))
			.percentile_up_3(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(3)))
			.percentile_up_4(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(4)))
			.percentile_up_5(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(5)))
			.percentile_up_6(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(6)))
			.percentile_up_7(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(7)))
			.percentile_up_8(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(8)))
			.percentile_up_9(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(9)))
			.percentile_up_10(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(10)))
			.percentile_up_11(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(11)))
			.percentile_up_12(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(12)))
			.percentile_up_13(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(13)))
			.percentile_up_14(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(14)))
			.percentile_up_15(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(15)))
			.build();				
	}

}
