// Stand-in for the V3D EQualOne SDK: a request to send the SDK logs.
package com.v3d.equalcore.external.manager.debug;

import java.io.Serializable;

public class DebugLogReport implements Serializable {

    private final String mComment;

    public DebugLogReport(String comment) {
        mComment = comment;
    }

    public String getComment() {
        return mComment;
    }
}
