// Stand-in for the V3D EQualOne SDK: a message of the operator.
package com.v3d.equalcore.external.manager.message;

import android.os.Parcelable;
import java.io.Serializable;
import java.util.Date;

public interface EQMessage extends Parcelable, Serializable {
    int getMessageId();

    String getTitle();

    String getContent();

    Date getStartDate();

    Date getEndDate();

    EQMessageStatus getStatus();
}
