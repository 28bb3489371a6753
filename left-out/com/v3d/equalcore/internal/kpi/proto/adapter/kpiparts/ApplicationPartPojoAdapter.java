/*
 * Maps an EQApplicationKpiPart onto a Wire ApplicationUsage message, copying each scalar getter
 * through ProtocolBufferWrapper.getValue into the matching builder field. The download and upload
 * percentile sub-messages are produced by delegating to PercentileDownloadPojoAdapter and
 * PercentileUploadPojoAdapter, and their Message results are cast to the concrete types. Any input
 * that is not an EQApplicationKpiPart, including null, ends in an UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileDownloadPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileUploadPojoAdapter;

import fr.v3d.model.proto.ApplicationUsage;
import fr.v3d.model.proto.PercentileDownload;
import fr.v3d.model.proto.PercentileUpload;

/**
 * Stateless adapter with no fields, so one instance can be reused across calls.
 */
public class ApplicationPartPojoAdapter extends AbstractKpiInterfacePojoAdapter {
    @Override
    public Message generatePOJO(EQKpiInterface pojo) {
        // instanceof is false for null, so a null pojo takes the else branch and the exception
        // message reads "Wrong kpi type : null".
        if (pojo instanceof EQApplicationKpiPart) {
            EQApplicationKpiPart application = (EQApplicationKpiPart) pojo;

            // Fresh percentile adapters are created on every call and fed getProtoPercentileDl and
            // getProtoPercentileUl. If either returns a Message of another type, the cast throws
            // ClassCastException, while a null result passes the cast unchanged. bg_time is filled
            // from getProtoRunTime and fg_time from getProtoFgTime, so changing either getter
            // changes what those fields report.
            return new ApplicationUsage.Builder()
                    .terminaison_id(ProtocolBufferWrapper.getValue(application.getProtoTerminaisonId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(application.getProtoTerminaisonCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(application.getProtoTerminaisonCodeMsg()))
                    .vol_do(ProtocolBufferWrapper.getValue(application.getProtoVolDo()))
                    .vol_up(ProtocolBufferWrapper.getValue(application.getProtoVolUp()))
                    .min_do_th(ProtocolBufferWrapper.getValue(application.getProtoMinDoTh()))
                    .do_th(ProtocolBufferWrapper.getValue(application.getProtoDoTh()))
                    .max_do_th(ProtocolBufferWrapper.getValue(application.getProtoMaxDoTh()))
                    .min_up_th(ProtocolBufferWrapper.getValue(application.getProtoMinUpTh()))
                    .up_th(ProtocolBufferWrapper.getValue(application.getProtoUpTh()))
                    .max_up_th(ProtocolBufferWrapper.getValue(application.getProtoMaxUpTh()))
                    .battery(ProtocolBufferWrapper.getValue(application.getProtoBattery()))
                    .app_name(ProtocolBufferWrapper.getValue(application.getProtoAppName()))
                    .app_package(ProtocolBufferWrapper.getValue(application.getProtoAppPackage()))
                    .app_version(ProtocolBufferWrapper.getValue(application.getProtoAppVersion()))
                    .foreground(ProtocolBufferWrapper.getValue(application.isProtoForeground()))
                    .percentiles_download((PercentileDownload) new PercentileDownloadPojoAdapter().generatePOJO(application.getProtoPercentileDl()))
                    .percentiles_upload((PercentileUpload) new PercentileUploadPojoAdapter().generatePOJO(application.getProtoPercentileUl()))
                    .fg_time(ProtocolBufferWrapper.getValue(application.getProtoFgTime()))
                    .bg_time(ProtocolBufferWrapper.getValue(application.getProtoRunTime()))
                    .activity_time_do(ProtocolBufferWrapper.getValue(application.getProtoActivityTimeDo()))
                    .activity_time_up(ProtocolBufferWrapper.getValue(application.getProtoActivityTimeUp()))
                    .build();
        } else {
            //Throw mapping exception
            throw new UnsupportedOperationException("Wrong kpi type : " + pojo);
        }
    }
}
