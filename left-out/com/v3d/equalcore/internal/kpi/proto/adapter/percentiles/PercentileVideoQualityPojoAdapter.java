/*
 * Builds a VideoQuality protocol buffer message from a VideoQualityPercentile after a type check
 * and cast. It copies six indexed values into video_quality_percentile_0 through
 * video_quality_percentile_5.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.percentiles;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.part.EQPercentileInterface;
import com.v3d.equalcore.internal.kpi.part.VideoQualityPercentile;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.VideoQuality;

public class PercentileVideoQualityPojoAdapter extends AbstractPercentilePojoAdapter
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Message generatePOJO(EQPercentileInterface percentile)
	{
		// Only VideoQualityPercentile passes. Null or an EQPercentile throws
		// UnsupportedOperationException here.
		if(!(percentile instanceof VideoQualityPercentile))
			throw new UnsupportedOperationException("Wrong kpi type");
		
		VideoQualityPercentile videoQualityPercentile = (VideoQualityPercentile) percentile;
		
		// Only indices 0 to 5 are read, each through ProtocolBufferWrapper.getValue, with index k
		// landing in video_quality_percentile_k. This is the shortest mapping among these
		// adapters.
		return new VideoQuality.Builder()
			.video_quality_percentile_0(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(0)))
			.video_quality_percentile_1(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(1)))
			.video_quality_percentile_2(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(2)))
			.video_quality_percentile_3(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(3)))
			.video_quality_percentile_4(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(4)))
			.video_quality_percentile_5(ProtocolBufferWrapper.getValue(videoQualityPercentile.getProtoPercentile(5)))
			.build();
	}

}
