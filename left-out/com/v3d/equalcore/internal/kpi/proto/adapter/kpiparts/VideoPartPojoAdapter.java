/*
 * Turns a video-streaming KPI part into a Wire VideoStreaming protobuf message. Each scalar value
 * is read from a getProto… getter of EQVideoKpiPart and passed through
 * ProtocolBufferWrapper.getValue before it reaches the builder. The three percentile groups
 * (buffering throughput, reproduction throughput and video quality) are each handed to their own
 * percentile adapter. The generic Message each adapter returns is cast to the nested type the
 * builder expects. A KPI of any other type is refused with an exception, so callers must route
 * only video parts here.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileVideoBufferingPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileVideoQualityPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileVideoReproductionPojoAdapter;

import fr.v3d.model.proto.BufferingThroughput;
import fr.v3d.model.proto.ReproductionThroughput;
import fr.v3d.model.proto.VideoQuality;
import fr.v3d.model.proto.VideoStreaming;

/**
 * Declares no fields of its own, and each call to generatePOJO creates a new message and new
 * percentile adapters, so nothing carries over between conversions.
 */
public class VideoPartPojoAdapter extends AbstractKpiInterfacePojoAdapter{

	
	/**
	 * The result is typed as the generic Wire Message, so code that needs VideoStreaming fields
	 * has to cast it.
	 */
	@Override
	public Message generatePOJO(EQKpiInterface kpi)
	{
		// instanceof is false for null, so a null kpi also lands in the else branch and gets the
		// exception rather than a NullPointerException here.
		if(kpi instanceof EQVideoKpiPart)
		{
			EQVideoKpiPart video_part = (EQVideoKpiPart)kpi;
			
			
			// Throughput and latency each arrive as separate minimum, average and maximum values
			// for both the buffering and the reproduction phase, giving twelve scalar fields set
			// in four groups of three. If a percentile adapter returned a Message of another
			// subtype, the cast inside this chain would throw ClassCastException and no message
			// would be built.
			return new VideoStreaming.Builder()
				.terminaison_id(ProtocolBufferWrapper.getValue(video_part.getProtoEndId()))
				.terminaison_code(ProtocolBufferWrapper.getValue(video_part.getProtoExtendedCode()))
				.terminaison_codemsg(ProtocolBufferWrapper.getValue(video_part.getProtoTerminaisonCode()))
				.downloaded_size(ProtocolBufferWrapper.getValue(video_part.getProtoVolume()))
				.buffering_count(ProtocolBufferWrapper.getValue(video_part.getProtoBufferingCount()))
				
				.buf_th_min(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputMinBuffering()))
				.buf_th(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputBuffering()))
				.buf_th_max(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputMaxBuffering()))
				
				.rep_th_min(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputMinReproduction()))
				.rep_th(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputReproduction()))
				.rep_th_max(ProtocolBufferWrapper.getValue(video_part.getProtoThroughputMaxReproduction()))
				
				.buf_latency_min(ProtocolBufferWrapper.getValue(video_part.getProtoRttMinBuffering()))
				.buf_latency(ProtocolBufferWrapper.getValue(video_part.getProtoRttAverageBuffering()))
				.buf_latency_max(ProtocolBufferWrapper.getValue(video_part.getProtoRttMaxBuffering()))
				
				.rep_latency_min(ProtocolBufferWrapper.getValue(video_part.getProtoRttMinReproduction()))
				.rep_latency(ProtocolBufferWrapper.getValue(video_part.getProtoRttAverageReproduction()))
				.rep_latency_max(ProtocolBufferWrapper.getValue(video_part.getProtoRttMaxReproduction()))
				.buffering_throughput((BufferingThroughput) (new PercentileVideoBufferingPojoAdapter()).generatePOJO(video_part.getProtoPercentileBuffering()))
				.reproduction_throughput((ReproductionThroughput) (new PercentileVideoReproductionPojoAdapter()).generatePOJO(video_part.getProtoPercentileReproduction()))
				.provider(ProtocolBufferWrapper.getValue(video_part.getProtoService()))
				.video_protocol(ProtocolBufferWrapper.getValue(video_part.getProtoProtocol()))
				.video_id(ProtocolBufferWrapper.getValue(video_part.getProtoVideoId()))
				.duration_theorical(ProtocolBufferWrapper.getValue(video_part.getProtoDuration()))
				.pdp_setup_time(ProtocolBufferWrapper.getValue(video_part.getProtoPdpSetupTime()))
				.service_access_time(ProtocolBufferWrapper.getValue(video_part.getProtoServiceAccessTime()))
				.init_buffering_time(ProtocolBufferWrapper.getValue(video_part.getProtoInitBufferingTime()))
				.reproduction_time(ProtocolBufferWrapper.getValue(video_part.getProtoReproductionTime()))
				.tiredown_time(ProtocolBufferWrapper.getValue(video_part.getProtoTiredownTime()))
				.pdp_release_time(ProtocolBufferWrapper.getValue(video_part.getProtoPdpReleaseTime()))
				.rebuffering_time(ProtocolBufferWrapper.getValue(video_part.getProtoRebufferingTime()))
				.setup_time(ProtocolBufferWrapper.getValue(video_part.getProtoPdpSetupTime()))
				.session_time(ProtocolBufferWrapper.getValue(video_part.getProtoSessionTime()))
				.activity_time(ProtocolBufferWrapper.getValue(video_part.getProtoActivityTime()))
				.advertising(ProtocolBufferWrapper.getValue(video_part.isProtoAdvertisingPlayed()))
				.quality_start(ProtocolBufferWrapper.getValue(video_part.getProtoQualityStart()))
				.quality_end(ProtocolBufferWrapper.getValue(video_part.getProtoQualityEnd()))
				.quality_change_number(ProtocolBufferWrapper.getValue(video_part.getProtoQualityChangeNumber()))
				.quality_percentile((VideoQuality) (new PercentileVideoQualityPojoAdapter()).generatePOJO(video_part.getProtoVideoQualityPercentile()))
				
				
				.build();
		}
		else{
			// The text is built by string concatenation, which calls toString() on the argument;
			// with a null kpi it reads "Wrong kpi type : null".
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}
		
	}

}
