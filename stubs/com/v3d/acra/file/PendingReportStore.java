// Stand-in for the V3D crash reporter (an ACRA fork): folder of the reports waiting to be sent.
package com.v3d.acra.file;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

public class PendingReportStore {

    private final File mFolder;

    public PendingReportStore(Context context) {
        mFolder = context.getDir("v3d-reports-pending", Context.MODE_PRIVATE);
    }

    /** The pending reports, oldest first. */
    public File[] getPendingFiles() {
        File[] files = mFolder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files;
    }
}
