/*
 * Maps an EQDataAppKpiPart onto a DataApplication protobuf message. The message holds termination
 * id, code and message text; download and upload volumes; minimum, mean and maximum throughput in
 * each direction; battery; application name, package and version; foreground flag; percentiles;
 * and foreground, running and per-direction activity times. Scalar values pass through
 * ProtocolBufferWrapper.getValue. The two percentile groups are built by fresh
 * PercentileDownloadPojoAdapter and PercentileUploadPojoAdapter instances and cast to
 * PercentileDownload and PercentileUpload. A matching input always leads to a built message, and
 * any other type, null included, throws UnsupportedOperationException.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.squareup.wire.Message;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQDataAppKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.AbstractKpiInterfacePojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileDownloadPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.percentiles.PercentileUploadPojoAdapter;

import fr.v3d.model.proto.DataApplication;
import fr.v3d.model.proto.PercentileDownload;
import fr.v3d.model.proto.PercentileUpload;

public class DataApplicationPartPojoAdapter extends AbstractKpiInterfacePojoAdapter
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Message generatePOJO(EQKpiInterface pObject)
    {
        // So far, only one way : EQDataAppKpiPart => DataApplication
        if(pObject instanceof EQDataAppKpiPart)
        {
            EQDataAppKpiPart eqDataAppKpiPart = (EQDataAppKpiPart) pObject;
            // The extended code is turned into text by concatenating it with an empty string, so
            // the wrapper always receives a non-null String, and a null code becomes the text
            // null. Each percentile adapter returns a plain Message, so the casts throw
            // ClassCastException if it produces another type. fg_time is filled from
            // getProtoForegroungTime and bg_time from getProtoRunningTime.
            return new DataApplication.Builder().
                    terminaison_id(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoEndId())).
                    terminaison_code(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoTerminaisonCode())).
                    terminaison_codemsg(ProtocolBufferWrapper.getValue(""+eqDataAppKpiPart.getProtoExtendedCode())).
                    vol_do(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoDownloadedSize())).
                    vol_up(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoUploadSize())).
                    min_do_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoMinDlThroughput())).
                    do_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoDlThroughput())).
                    max_do_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoMaxDlThroughput())).
                    min_up_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoMinUlThroughput())).
                    up_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoUlThroughput())).
                    max_up_th(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoMaxUlThroughput())).
                    battery(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoBatteryUsed())).
                    app_name(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoApplicationName())).
                    app_package(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoPackageName())).
                    app_version(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoApplicationVersion())).
                    foreground(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.isProtoForeground())).
                    percentiles_download((PercentileDownload) new PercentileDownloadPojoAdapter().generatePOJO(eqDataAppKpiPart.getProtoDlPercentile())).
                    percentiles_upload((PercentileUpload) new PercentileUploadPojoAdapter().generatePOJO(eqDataAppKpiPart.getProtoUlPercentile())).
                    fg_time(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoForegroungTime())).
                    bg_time(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoRunningTime())).
                    activity_time_do(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoDlActivityTime())).
                    activity_time_up(ProtocolBufferWrapper.getValue(eqDataAppKpiPart.getProtoUlActivityTime())).

                    build();
        }
        else
        {
            // A null argument fails instanceof and ends here, with an exception message ending in
            // null.
            throw new UnsupportedOperationException("Wrong kpi type : "+pObject);
        }
    }
}
