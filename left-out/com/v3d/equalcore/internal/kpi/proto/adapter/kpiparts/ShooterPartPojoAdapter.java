/*
 * Turns a Shooter KPI part into a Wire Shooter message, copying its measured values field by
 * field. The method checks the runtime type of its argument and casts it. It then passes each
 * getter result through ProtocolBufferWrapper.getValue into a single Shooter builder and builds
 * it. The copied values cover end status, addresses, volume and throughput, TCP counters, RTT and
 * jitter statistics, root cause percentages, percentiles, host load, custom strings and a score.
 * The class keeps no state between calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.Shooter;

/**
 * Follows the same pattern as the radio adapters: a subclass of AbstractKpiInterfacePojoAdapter
 * whose only declared member is the generatePOJO override, mapping one ShooterKpiPart to one
 * Shooter message.
 */
public class ShooterPartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * Accepts any EQKpiInterface, but only a ShooterKpiPart gets past the check. No arithmetic
     * happens here, so units implied by field suffixes such as _ms, _kbps, _b and _percent must
     * already hold in what the getters return.
     */
    @Override
    public Message generatePOJO(EQKpiInterface eqKpiInterface) {
        // The instanceof test rejects null as well as other KPI parts, so a null argument raises
        // the exception below with "Wrong kpi type : null" instead of a NullPointerException.
        if(!(eqKpiInterface instanceof ShooterKpiPart)){
            // The message concatenates the argument, so the rejected object's toString text
            // appears in it; a radio part passed here by mistake is reported the same way.
            throw new UnsupportedOperationException("Wrong kpi type : "+eqKpiInterface);
        }
        // The cast cannot fail once the check above has passed.
        ShooterKpiPart quShooterPart = (ShooterKpiPart)eqKpiInterface;

        // One builder per call; each setter in the chain returns that same builder, so the values
        // collect in it until build produces the message.
        Shooter.Builder builder = new Shooter.Builder();
        // Several fields take values from differently named getters: terminaison_id from
        // getProtoEndId, date_iso8601_with_timezone from getProtoDateMscore, url from
        // getProtoUrlResult, tcp_congestion_control_machine from getProtoTcpCaState, wd_percent
        // and var_percent from getProtoWorkingDirectory and getProtoVarDirectory, and score from
        // getProtoMeanOpinionScore. Percentiles come in 10, 50 and 90 triples for throughput, RTT,
        // receive window, bif, interack and the burst byte counts. Unlike the radio adapters, no
        // value here goes through ProtoEnumConverter.
        return builder

                .terminaison_id(ProtocolBufferWrapper.getValue(quShooterPart.getProtoEndId()))
                .terminaison_codemsg(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTerminaisonCode()))

                .date_iso8601_with_timezone(ProtocolBufferWrapper.getValue(quShooterPart.getProtoDateMscore()))

                .ip_src_port_src(ProtocolBufferWrapper.getValue(quShooterPart.getProtoIpPortSource()))
                .ip_dst_port_dst(ProtocolBufferWrapper.getValue(quShooterPart.getProtoIpPortDestination()))

                .sid(ProtocolBufferWrapper.getValue(quShooterPart.getProtoSid()))
                .th_type_id(ProtocolBufferWrapper.getValue(quShooterPart.getProtoThroughputTypeId()))
                .volume_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoVolume()))
                .tcp_cong(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpCongestion()))
                .time_elapsed_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTimeElapsed()))
                .th(ProtocolBufferWrapper.getValue(quShooterPart.getProtoThroughput()))

                .seg_out(ProtocolBufferWrapper.getValue(quShooterPart.getProtoSegmentsOut()))
                .ack_in(ProtocolBufferWrapper.getValue(quShooterPart.getProtoAcknowledgementsIn()))
                .retrans(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRetransmitted()))
                .retrans_sack(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRetransmittedSack()))
                .retrans_rto(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRetransmittedRto()))

                .geoip_as(ProtocolBufferWrapper.getValue(quShooterPart.getProtoGeoIpAs()))
                .geoip_country(ProtocolBufferWrapper.getValue(quShooterPart.getProtoGeoIpCountry()))
                .geoip_city(ProtocolBufferWrapper.getValue(quShooterPart.getProtoGeoIpCity()))

                .user_agent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoUserAgent()))
                .url(ProtocolBufferWrapper.getValue(quShooterPart.getProtoUrlResult()))

                .tcp_options(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpOptions()))
                .init_rwin_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoInitialReceiverWindowSize()))
                .max_rwin_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMaximumReceiverWindowSize()))

                .nb_rtt(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNumberRtt()))
                .rtt_min_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRttMinimum()))
                .rtt_avg_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRttAverage()))
                .rtt_max_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRttMaximum()))

                .jitter_min_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoJitterMinimum()))
                .jitter_avg_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoJitterAverage()))
                .jitter_max_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoJitterMaximum()))

                .nb_syn(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNumberSyn()))
                .nb_synack(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNumberSynAck()))

                .rca_rwin_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRootCauseAnalysisRwinPercent()))
                .rca_congestion_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRootCauseAnalysisCongestionPercent()))
                .rca_stall_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRootCauseAnalysisStallPercent()))
                .rca_retrans_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRootCauseAnalysisRetransPercent()))
                .rca_cwnd_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRootCauseAnalysisCwndPercent()))

                .target_rtt_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTargetRtt()))

                .achievable_throughput_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoAchievableThroughput()))
                .percentile10_throughput_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10Throughput()))
                .percentile50_throughput_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50Throughput()))
                .percentile90_throughput_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90Throughput()))
                .percentile10_rtt_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10Rtt()))
                .percentile50_rtt_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50Rtt()))
                .percentile90_rtt_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90Rtt()))
                .percentile10_rwin_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10Rwin()))
                .percentile50_rwin_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50Rwin()))
                .percentile90_rwin_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90Rwin()))
                .percentile10_bif_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10Bif()))
                .percentile50_bif_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50Bif()))
                .percentile90_bif_b(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90Bif()))
                .percentile10_interack_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10Interack()))
                .percentile50_interack_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50Interack()))
                .percentile90_interack_ms(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90Interack()))

                .threads(ProtocolBufferWrapper.getValue(quShooterPart.getProtoThreadsNumber()))
                .threadid(ProtocolBufferWrapper.getValue(quShooterPart.getProtoThreadId()))

                .mem_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMemoryLoadPercent()))
                .cpu_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoCpuLoadPercent()))

                .net_throughput_rx_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNetThroughputRx()))
                .net_throughput_tx_kbps(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNetThroughputTx()))
                .tests(ProtocolBufferWrapper.getValue(quShooterPart.getProtoNumberTests()))

                .wd_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoWorkingDirectory()))
                .var_percent(ProtocolBufferWrapper.getValue(quShooterPart.getProtoVarDirectory()))

                .tcp_state_machine(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpState()))
                .tcp_congestion_control_machine(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpCaState()))

                .root_cause_analysis_1(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRcaCause1()))
                .root_cause_analysis_2(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRcaCause2()))
                .root_cause_analysis_3(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRcaCause3()))

                .tcp_state_machine(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpState()))

                .tcp_state_machine(ProtocolBufferWrapper.getValue(quShooterPart.getProtoTcpState()))

                .percent_retrans(ProtocolBufferWrapper.getValue(quShooterPart.getProtoRetransmittedPercent()))

                .percentile10_burst_ul_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10BurstUploadSentBytes()))
                .percentile50_burst_ul_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50BurstUploadSentBytes()))
                .percentile90_burst_ul_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90BurstUploadSentBytes()))
                .percentile10_burst_ul_received_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10BurstUploadReceivedBytes()))
                .percentile50_burst_ul_received_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50BurstUploadReceivedBytes()))
                .percentile90_burst_ul_received_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90BurstUploadReceivedBytes()))
                .percentile10_burst_dl_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile10BurstDownloadSentBytes()))
                .percentile50_burst_dl_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile50BurstDownloadSentBytes()))
                .percentile90_burst_dl_sent_bytes(ProtocolBufferWrapper.getValue(quShooterPart.getProtoPercentile90BurstDownloadSentBytes()))

                .mscore_custom_string_1(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString1()))
                .mscore_custom_string_2(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString2()))
                .mscore_custom_string_3(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString3()))
                .mscore_custom_string_4(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString4()))
                .mscore_custom_string_5(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString5()))
                .mscore_custom_string_6(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString6()))
                .mscore_custom_string_7(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString7()))
                .mscore_custom_string_8(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString8()))
                .mscore_custom_string_9(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString9()))
                .mscore_custom_string_10(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString10()))
                .mscore_custom_string_11(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString11()))
                .mscore_custom_string_12(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString12()))
                .mscore_custom_string_13(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString13()))
                .mscore_custom_string_14(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString14()))
                .mscore_custom_string_15(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreCustomString15()))

                .mscore_version(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMscoreVersion()))

                .jitter_buffer_underrun(ProtocolBufferWrapper.getValue(quShooterPart.getProtoJitterBufferUnderun()))
                .jitter_buffer_overflow(ProtocolBufferWrapper.getValue(quShooterPart.getProtoJitterBufferOverflow()))

                .process_identifier(ProtocolBufferWrapper.getValue(quShooterPart.getProtoProcessIdentifier()))

                .score(ProtocolBufferWrapper.getValue(quShooterPart.getProtoMeanOpinionScore()))
                .service_access(ProtocolBufferWrapper.getValue(quShooterPart.getProtoServiceAccess()))

                .build();
    }
}
