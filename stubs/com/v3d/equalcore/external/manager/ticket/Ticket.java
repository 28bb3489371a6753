// Stand-in for the V3D EQualOne SDK: a support ticket.
package com.v3d.equalcore.external.manager.ticket;

import android.os.Parcelable;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketStatus;
import java.io.Serializable;
import java.util.List;

public interface Ticket extends Parcelable, Serializable {
    String getId();

    EQTicketLocation getLocation();

    List<TicketMessage> getMessages();

    EQTicketStatus getStatus();
}
