/*
 * Turns a voice-call KPI part into a Wire Voice protobuf message. Most values go straight from an
 * EQVoiceKpiPart getter through ProtocolBufferWrapper.getValue into the builder. The
 * handset-detection state is first mapped by ProtoEnumConverter.convert, and the double-call flag
 * goes through ProtocolBufferWrapper.getInt32Value instead of getValue. Any other KPI type is
 * refused with an exception.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

import fr.v3d.model.proto.Voice;

/**
 * Declares no fields of its own, so each call works only on its argument and returns a new
 * message.
 */
public class VoicePartPojoAdapter extends AbstractKpiInterfacePojoAdapter{

	@Override
	public Message generatePOJO(EQKpiInterface kpi) {
		
		// A null kpi fails this instanceof test too and ends in the exception below.
		if(kpi instanceof EQVoiceKpiPart)
		{
			EQVoiceKpiPart voice_part = (EQVoiceKpiPart)kpi;		
			
			// Outgoing-call timings come from the getProtoOut… getters and incoming ones from the
			// getProtoIn… getters. VO_008 and VO_011 are filled from the outgoing connected and
			// remote-alert times, and VO_016 from the incoming connected time. The call direction
			// feeds voice_type_id, while the call type feeds voice_type. The multi_rab value calls
			// getKey() on the object from getProtoMultiRab(), so that getter must not return null
			// or the chain throws NullPointerException before build().
			return new Voice.Builder()
			.terminaison_id(ProtocolBufferWrapper.getValue(voice_part.getProtoEndId()))
			.vsc_code(ProtocolBufferWrapper.getValue(voice_part.getProtoExtendedCode()))
			.terminaison_codemsg(ProtocolBufferWrapper.getValue(voice_part.getProtoTerminaisonCode()))
			.voice_type_id(ProtocolBufferWrapper.getValue(voice_part.getProtoDirection()))
			.pnum(ProtocolBufferWrapper.getValue(voice_part.getProtoPhoneNumber()))
			.shortcode(ProtocolBufferWrapper.getValue(voice_part.getProtoPhoneNumberSize()))
			.dialing_time(ProtocolBufferWrapper.getValue(voice_part.getProtoDialingTime()))
			.establishing_time(ProtocolBufferWrapper.getValue(voice_part.getProtoEstablishingTime()))
			.ringing_time(ProtocolBufferWrapper.getValue(voice_part.getProtoRingingTime()))
			.connecting_time(ProtocolBufferWrapper.getValue(voice_part.getProtoConnectingTime()))
			.speech_time(ProtocolBufferWrapper.getValue(voice_part.getProtoSpeechTime()))
			.release_time(ProtocolBufferWrapper.getValue(voice_part.getProtoReleaseTime()))
			.setup_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutSetupTime()))
			.VO_008(ProtocolBufferWrapper.getValue(voice_part.getProtoOutConnectedTime()))
			.hangup_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutHangupTime()))
			.VO_011(ProtocolBufferWrapper.getValue(voice_part.getProtoOutRemoteAlertTime()))
			.VO_016(ProtocolBufferWrapper.getValue(voice_part.getProtoInConnectedTime()))
			.multi_rab(ProtocolBufferWrapper.getValue(voice_part.getProtoMultiRab().getKey()))
			.speech_time_ms(ProtocolBufferWrapper.getValue(voice_part.getProtoSpeechTime()))
			.voice_out_session_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutSessionTime()))
			.voice_out_network_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutNetworkTime()))
			.voice_out_network_released_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutNetworkReleasedTime()))
			.voice_out_remote_activity_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutRemoteActivityTime()))
			.voice_out_remote_released_activity_time(ProtocolBufferWrapper.getValue(voice_part.getProtoOutRemoteReleasedActivityTime()))
			.voice_in_hangup_time(ProtocolBufferWrapper.getValue(voice_part.getProtoInHangupTime()))
			.voice_in_session_time(ProtocolBufferWrapper.getValue(voice_part.getProtoInSessionTime()))
			.voice_in_remote_activity_time(ProtocolBufferWrapper.getValue(voice_part.getProtoInRemoteActivityTime()))
			.voice_in_remote_released_activity_time(ProtocolBufferWrapper.getValue(voice_part.getProtoInRemoteReleasedActivityTime()))
			.voice_connected_time(ProtocolBufferWrapper.getValue(voice_part.getProtoConnectedTimeAgg()))
			.voice_type(ProtocolBufferWrapper.getValue(voice_part.getProtoCallType()))
			.csfb_time(ProtocolBufferWrapper.getValue(voice_part.getProtoCSFallbackTime()))
			.fastreturn_time(ProtocolBufferWrapper.getValue(voice_part.getProtoFastReturnType()))
      		.hands_free_status(ProtocolBufferWrapper.getValue(ProtoEnumConverter.convert(voice_part.getHasDetectedHandset())))
        .double_call_detected(ProtocolBufferWrapper.getInt32Value(voice_part.isDoubleCallDetected()))
			.build();
		}
		else{
			// String concatenation calls toString() on the rejected object, so the message shows
			// how that object prints itself, or "null" for a null argument.
			throw new UnsupportedOperationException("Wrong kpi type : "+kpi);
		}
		
		
	}


}
