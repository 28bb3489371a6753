/*
 * Records the status of one ticket answer message, identified by its message id, together with the
 * creation time in seconds. Nothing here stores it in a database, so getId always returns -1.
 * formatKpi gives the semicolon-separated toString line, and generateBundle puts the object under
 * "DATA".
 */
package com.v3d.equalcore.internal.kpi.ticket;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * KPI carrying the status of a ticket answer message
 *
 */
public class TicketAnswerStatusKpi implements EQKpiInterface {

    private static final long serialVersionUID = 1L;


    private static final String TICKET_ANSWER_STATUS = "TICKET_ANSWER_STATUS";
    //  Timestamp of the KPI generation, in seconds
    private Long mTimestamp = null;
    //  Type of ticket answer KPI
    private String mType = TICKET_ANSWER_STATUS;
    //  Id of the ticket answer message
    private String mTicketAnswerMessageId = null;
    // Ticket answer status
    private Integer mTicketStatus = 0;


    /**
     * Constructor
     *
     * @param ticketAnswerId Ticket answer id
     * @param status         Status
     */
    public TicketAnswerStatusKpi(String ticketAnswerId, int status) {

        // Stored in whole seconds, unlike the message KPI, which keeps milliseconds; 4999 ms
        // becomes 4.
        this.mTimestamp = System.currentTimeMillis() / 1000;
        this.mTicketAnswerMessageId = ticketAnswerId;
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
        // The object has no database row, so it has no generated key and returns the fixed value
        // -1.
        return -1;
    }

    public String getProtoTicketAnswerMessageId() {
        return mTicketAnswerMessageId;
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
        // The output order is seconds;type;messageId;status, for example
        // "4;TICKET_ANSWER_STATUS;A5;2" for message "A5" with status 2.
        b.append(ValueFormatter.format(mTimestamp));
        b.append(";");
        b.append(ValueFormatter.format((Object) mType));
        b.append(";");
        b.append(ValueFormatter.format((Object) mTicketAnswerMessageId));
        b.append(";");
        // The status is appended directly, not through ValueFormatter, so it appears as the plain
        // integer text.
        b.append(mTicketStatus);
        return b.toString();
    }
}
