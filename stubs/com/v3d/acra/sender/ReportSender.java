// Stand-in for the V3D crash reporter (an ACRA fork): sends one report somewhere.
package com.v3d.acra.sender;

import android.content.Context;

import java.io.File;

public interface ReportSender {

    void send(Context context, File report) throws Exception;
}
