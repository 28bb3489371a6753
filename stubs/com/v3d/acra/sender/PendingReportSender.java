// Stand-in for the V3D crash reporter (an ACRA fork): hands a pending report to every sender.
package com.v3d.acra.sender;

import android.content.Context;

import com.v3d.acra.Reporter;
import com.v3d.acra.config.ReportConfig;

import java.io.File;
import java.util.List;

public class PendingReportSender {

    private final Context mContext;
    private final List<ReportSender> mReportSenders;

    public PendingReportSender(Context context, ReportConfig config, List<ReportSender> reportSenders) {
        mContext = context;
        mReportSenders = reportSenders;
    }

    /** The report is deleted once every sender took it; it stays pending when one fails. */
    public void send(File report) {
        boolean sent = !mReportSenders.isEmpty();
        for (ReportSender sender : mReportSenders) {
            try {
                sender.send(mContext, report);
            } catch (Exception e) {
                sent = false;
                Reporter.log.warn("V3DReporter", "Could not send report " + report, e);
            }
        }
        if (sent && !report.delete()) {
            Reporter.log.warn("V3DReporter", "Could not delete sent report " + report, null);
        }
    }
}
