// Stand-in for the V3D crash reporter (an ACRA fork): configuration handed to the sending job.
package com.v3d.acra.config;

import com.v3d.acra.collections.SenderClassSet;

import java.io.Serializable;

public class ReportConfig implements Serializable {

    private final SenderClassSet mSenderClassSet;

    public ReportConfig(SenderClassSet senderClassSet) {
        mSenderClassSet = senderClassSet;
    }

    public SenderClassSet getSenderClassSet() {
        return mSenderClassSet;
    }
}
