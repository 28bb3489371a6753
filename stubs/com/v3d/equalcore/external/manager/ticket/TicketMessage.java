// Stand-in for the V3D EQualOne SDK: a message of a support ticket.
package com.v3d.equalcore.external.manager.ticket;

import android.os.Parcelable;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketMessageStatus;
import java.io.Serializable;

public interface TicketMessage extends Parcelable, Serializable {
    String getContent();

    EQTicketMessageStatus getStatus();
}
