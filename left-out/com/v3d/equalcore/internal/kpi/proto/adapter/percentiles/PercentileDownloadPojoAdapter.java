/*
 * Builds a PercentileDownload protocol buffer message from an EQPercentile by reading 16 indexed
 * values and copying each into percentile_do_0 through percentile_do_15. generatePOJO checks the
 * runtime type and casts. It then routes each getProtoPercentile result through
 * ProtocolBufferWrapper.getValue into PercentileDownload.Builder.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQPercentile;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.PercentileDownload;

public class PercentileDownloadPojoAdapter extends AbstractPercentilePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// The check accepts any EQPercentile, including subclasses. A null argument or another
		// EQPercentileInterface implementation throws UnsupportedOperationException before the
		// builder is created.
		if(!(percentile instanceof EQPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		EQPercentile eqPercentile = (EQPercentile) percentile;
		
		// Index k goes to percentile_do_k, so getProtoPercentile(3) fills percentile_do_3. The
		// upload, generic, buffering and reproduction adapters read the same indices 0 to 15 and
		// differ only in the target message and field names.
		return new PercentileDownload.Builder()
			.percentile_do_0(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(0)))
			.percentile_do_1(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(1)))
			.percentile_do_2(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(2)))
			.percentile_do_3(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(3)))
			.percentile_do_4(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(4)))
			.percentile_do_5(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(5)))
			.percentile_do_6(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(6)))
			.percentile_do_7(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(7)))
			.percentile_do_8(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(8)))
			.percentile_do_9(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(9)))
			.percentile_do_10(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(10)))
			.percentile_do_11(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(11)))
			.percentile_do_12(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(12)))
			.percentile_do_13(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(13)))
			.percentile_do_14(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(14)))
			.percentile_do_15(ProtocolBufferWrapper.getValue(eqPercentile.getProtoPercentile(15)))
			.build();				
	}

}
