// Stand-in for the V3D crash reporter (an ACRA fork): creates a report sender.
package com.v3d.acra.sender;

import android.content.Context;

import com.v3d.acra.config.ReportConfig;

public interface ReportSenderFactory {

    ReportSender createSender(Context context, ReportConfig config);
}
