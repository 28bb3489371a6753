/*
 * Records the status of a whole ticket, identified by its ticket id, together with the time of
 * creation in seconds. Like the answer-status KPI, it has no database key, so getId always returns
 * -1. formatKpi gives the semicolon-separated toString line, and generateBundle puts the object
 * under "DATA".
 */
package com.v3d.equalcore.internal.kpi.ticket;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * KPI carrying the status of a ticket
 */
public class TicketStatusKpi implements EQKpiInterface {

    private static final long serialVersionUID = 1L;


    private static final String TICKET_STATUS = "TICKET_STATUS";
    //  Timestamp of the KPI generation, in seconds
    private Long mTimestamp = null;
    //  Type of ticket KPI
    private String mType = TICKET_STATUS;
    //  Ticket id
    private String mTicketId = null;
    // Ticket status
    private Integer mTicketStatus = 0;


    /**
     * Constructor
     *  @param mTicketId Ticket ID
     * @param status    Status
     */
    public TicketStatusKpi(String mTicketId, int status) {

        // Truncated to whole seconds at construction, so 7500 ms is stored as 7.
        this.mTimestamp = System.currentTimeMillis() / 1000;
        this.mTicketId = mTicketId;
        this.mTicketStatus = status;

    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", this);
        return bundle;
    }

    @Override
    public int getId() {
        // The object is not persisted, so the fixed -1 stands for having no row key.
        return -1;
    }

    public String getProtoTicketId() {
        return mTicketId;
    }

    public Integer getProtoTicketStatus() {
        return mTicketStatus;
    }

    public Long getProtoTimestampInSeconds() {
        return mTimestamp;
    }

    public String getProtoType() {
        return mType;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        // The output order is seconds;type;ticketId;status, for example "7;TICKET_STATUS;T1;0" for
        // ticket "T1" with status 0.
        b.append(ValueFormatter.format(mTimestamp));
        b.append(";");
        b.append(ValueFormatter.format((Object) mType));
        b.append(";");
        b.append(ValueFormatter.format((Object) mTicketId));
        b.append(";");
        // The integer status is appended as plain text without ValueFormatter.
        b.append(mTicketStatus);
        return b.toString();
    }
}
