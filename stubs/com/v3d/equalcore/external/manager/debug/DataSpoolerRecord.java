// Stand-in for the V3D EQualOne SDK: a request to send the data spooler of the SDK.
package com.v3d.equalcore.external.manager.debug;

import java.io.Serializable;

public class DataSpoolerRecord implements Serializable {

    private final String mComment;

    public DataSpoolerRecord(String comment) {
        mComment = comment;
    }

    public String getComment() {
        return mComment;
    }
}
