/*
 * Flattens an EQApplicationStatisticsKpiPart into one Wire ApplicationStatistics message. It
 * carries identity fields; volumes split by direction, by foreground and background, and by
 * screen-on; throughput averages and maxima; activity times; and fixed-size percentile series.
 * Each value passes through ProtocolBufferWrapper.getValue before reaching the builder. Percentile
 * series are read from the part one index at a time and spread over numbered proto fields, so this
 * mapping, not the part, fixes how many slots are sent. Inputs of any other type throw
 * UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;

import fr.v3d.model.proto.ApplicationStatistics;

/**
 * Holds no fields, and every call builds its own builder, so calls on one instance share no data.
 */
public class ApplicationStatisticsPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    /**
     * Returns an ApplicationStatistics typed as the Wire base Message, so callers that need the
     * concrete type must cast.
     */
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        // The type check is the only guard: a null or differently typed pojo skips the builder and
        // reaches the throw below.
        if (pojo instanceof EQApplicationStatisticsKpiPart) {
            // The cast follows the instanceof check above, so it cannot throw ClassCastException.
            EQApplicationStatisticsKpiPart application = (EQApplicationStatisticsKpiPart) pojo;

            // Names differ between part and message: getProtoDuration feeds measure_time,
            // getProtoFreeFieldInfo feeds kpi_info, and the ApplicationName, PackageName and
            // ApplicationVersion getters feed app_name, app_package and app_version. Usage
            // percentiles use indices 0 to 5 (six slots), and throughput percentiles use 0 to 9
            // per direction (ten slots each). Index n lands in the field suffixed _n; for example,
            // getProtoThroughputPercentilesUploadAtIndex(3) fills th_up_percentile_3. Higher
            // indices are never requested, so extra values in the part are not sent, and adding a
            // slot needs a new proto field plus a new line here.
            ApplicationStatistics.Builder loApplicationStatistics = new ApplicationStatistics.Builder()

                    .app_name(ProtocolBufferWrapper.getValue(application.getProtoApplicationName()))
                    .app_package(ProtocolBufferWrapper.getValue(application.getProtoPackageName()))
                    .app_version(ProtocolBufferWrapper.getValue(application.getProtoApplicationVersion()))
                    .measure_time(ProtocolBufferWrapper.getValue(application.getProtoDuration()))
                    .volume_do(ProtocolBufferWrapper.getValue(application.getProtoDownloadVolume()))
                    .volume_up(ProtocolBufferWrapper.getValue(application.getProtoUploadVolume()))
                    .kpi_info(ProtocolBufferWrapper.getValue(application.getProtoFreeFieldInfo()))
                    .volume_total(ProtocolBufferWrapper.getValue(application.getProtoTotalVolume()))
                    .volume_up_fg(ProtocolBufferWrapper.getValue(application.getProtoVolumeUploadForeground()))
                    .volume_up_bg(ProtocolBufferWrapper.getValue(application.getProtoVolumeUploadBackground()))
                    .volume_do_fg(ProtocolBufferWrapper.getValue(application.getProtoVolumeDownloadForeground()))
                    .volume_do_bg(ProtocolBufferWrapper.getValue(application.getProtoVolumeDownloadBackground()))
                    .total_use_duration(ProtocolBufferWrapper.getValue(application.getProtoTotalUseDuration()))
                    .launches(ProtocolBufferWrapper.getValue(application.getProtoLaunches()))
                    .use_duration_percentile_0(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(0)))
                    .use_duration_percentile_1(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(1)))
                    .use_duration_percentile_2(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(2)))
                    .use_duration_percentile_3(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(3)))
                    .use_duration_percentile_4(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(4)))
                    .use_duration_percentile_5(ProtocolBufferWrapper.getValue(application.getProtoUsagePercentileAtIndex(5)))
                    .volume_do_screen_on(ProtocolBufferWrapper.getValue(application.getProtoVolumeDownloadScreenOn()))
                    .volume_up_screen_on(ProtocolBufferWrapper.getValue(application.getProtoVolumeUploadScreenOn()))
                    .th_do_avg(ProtocolBufferWrapper.getValue(application.getProtoAverageThroughputDownload()))
                    .th_do_max(ProtocolBufferWrapper.getValue(application.getProtoMaximumThroughputDownload()))
                    .th_up_avg(ProtocolBufferWrapper.getValue(application.getProtoAverageThroughputUpload()))
                    .th_up_max(ProtocolBufferWrapper.getValue(application.getProtoMaximumThroughputUpload()))
                    .activity_time_do(ProtocolBufferWrapper.getValue(application.getProtoActivityTimeDownload()))
                    .activity_time_up(ProtocolBufferWrapper.getValue(application.getProtoActivityTimeUpload()))
                    .th_do_percentile_0(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(0)))
                    .th_do_percentile_1(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(1)))
                    .th_do_percentile_2(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(2)))
                    .th_do_percentile_3(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(3)))
                    .th_do_percentile_4(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(4)))
                    .th_do_percentile_5(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(5)))
                    .th_do_percentile_6(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(6)))
                    .th_do_percentile_7(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(7)))
                    .th_do_percentile_8(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(8)))
                    .th_do_percentile_9(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesDownloadAtIndex(9)))
                    .th_up_percentile_0(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(0)))
                    .th_up_percentile_1(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(1)))
                    .th_up_percentile_2(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(2)))
                    .th_up_percentile_3(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(3)))
                    .th_up_percentile_4(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(4)))
                    .th_up_percentile_5(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(5)))
                    .th_up_percentile_6(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(6)))
                    .th_up_percentile_7(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(7)))
                    .th_up_percentile_8(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(8)))
                    .th_up_percentile_9(ProtocolBufferWrapper.getValue(application.getProtoThroughputPercentilesUploadAtIndex(9)));

            // build() runs only after the whole chain has set its fields; the builder is local to
            // this call and not reused.
            return loApplicationStatistics.build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
