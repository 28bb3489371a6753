/*
 * Represents one message in a support ticket conversation and is saved through ORMLite in the
 * ticket_message_kpi table. A message is either created from a ticket id, or from an EQTicketKpi
 * whose ticket id is extracted, or rebuilt by ORMLite through the empty constructor and then
 * filled in. Two kinds of getter read the same fields: the plain ones replace null with "0", 0L or
 * false, while the Proto ones return the raw values. formatKpi and toString give a
 * semicolon-separated line, and generateBundle wraps the object itself under "DATA".
 */
package com.v3d.equalcore.internal.kpi.ticket;

import android.os.Bundle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.utils.ValueFormatter;

import java.util.TimeZone;

@DatabaseTable(tableName = "ticket_message_kpi")
public class EQTicketMessageKpi implements EQKpiInterface {

    /**
     * Empty constructor used when loading from the database
     */
    public EQTicketMessageKpi() {

    }

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this row key on insert, so it is 0 until the row is created; getId
     * returns it.
     */
    @DatabaseField(columnName = "ticket_message_id", generatedId = true)
    private int mIdBase;


    /**
     * The constructor builds this as the prefix followed by the creation time in whole seconds.
     */
    @DatabaseField(columnName = "ticket_message_idmessage")
    private String mId = null;

    @DatabaseField(columnName = "ticket_message_id_ticket")
    private String mIdTicket = null;

    @DatabaseField(columnName = "ticket_message_timestamp")
    private Long mTimestamp = null;

    @DatabaseField(columnName = "ticket_message_readtimestamp")
    private Long mReadTimestamp = null;

    @DatabaseField(columnName = "ticket_message_isfromremote")
    private Boolean isFromRemote = null;

    @DatabaseField(columnName = "ticket_message_content")
    private String mContent = null;

    @DatabaseField(columnName = "ticket_message_isread")
    private Boolean isRead = null;

    @DatabaseField(columnName = "ticket_message_operatorname")
    private String mOperatorName = null;

    /**
     * This field has no DatabaseField annotation, so a row loaded from the table gets
     * "TICKET_ANSWER" again unless setType is called; it is the third field of toString.
     */
    private String mType = "TICKET_ANSWER";


    //UTC timezone and version are not needed for Local persistence
    private TimeZone mTimezone = TimeZone.getDefault();

    private String mKpiVersion = "1.0.0";


    /**
     * The parameter called mIdBase is stored as the ticket id (mIdTicket), not as the generated
     * row key; every new message starts as read with the current time in milliseconds.
     */
    public EQTicketMessageKpi(String mIdBase, String content, boolean isFromRemote, String operatorName, String messageIdPrefix) {

        long timestamp = System.currentTimeMillis();
        // Integer division drops the milliseconds: with prefix "A" and a timestamp of 5999 ms the
        // id is "A5", so two messages made within the same second with the same prefix get the
        // same id.
        this.mId = messageIdPrefix + (timestamp / 1000);
        this.mIdTicket = mIdBase;
        this.isRead = true;
        this.mContent = content;
        this.isFromRemote = isFromRemote;
        this.mTimestamp = timestamp;
        this.mOperatorName = operatorName;
    }


    /**
     * Constructor
     *
     * @param ticketKpi         Ticket KPI used to extract id
     * @param message           Content
     * @param isFromRemote      Message is from remote
     * @param operatorName      Name of the operator
     * @param messageIdPrefixed Prefix of the message id
     */
    public EQTicketMessageKpi(EQTicketKpi ticketKpi, String message, boolean isFromRemote, String operatorName, String messageIdPrefixed) {
        // Extracts the ticket id from the ticket KPI's part and passes everything else through
        // unchanged.
        this(ticketKpi.getTicketKpiPart().getTicketId(), message, isFromRemote, operatorName, messageIdPrefixed);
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


    public String getContent() {
        // The non-Proto getters replace null with the string "0", 0L or false, so their callers
        // never receive null.
        return mContent != null ? mContent : String.valueOf(0);
    }

    @Override
    public int getId() {
        return mIdBase;
    }

    public String getIdTicket() {
        return mIdTicket != null ? mIdTicket : String.valueOf(0);
    }

    public String getKpiVersion() {
        return mKpiVersion != null ? mKpiVersion : String.valueOf(0);
    }

    public String getMessageId() {
        return mId != null ? mId : String.valueOf(0);
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    /**
     * The Proto getters return the stored values without defaults, so an unset field comes back as
     * null and callers can tell it apart from a real "0".
     */
    public String getProtoContent() {
        return mContent;
    }

    public Boolean getProtoFromRemote() {
        return isFromRemote;
    }

    public String getProtoId() {
        return mId;
    }

    public String getProtoIdTicket() {
        return mIdTicket;
    }

    public String getProtoKpiVersion() {
        return mKpiVersion;
    }

    public String getProtoOperatorName() {
        return mOperatorName;
    }

    public Boolean getProtoRead() {
        return isRead;
    }

    public Long getProtoReadTimestamp() {
        return mReadTimestamp;
    }

    public Long getProtoTimestamp() {
        return mTimestamp;
    }

    public Long getProtoTimestampInSeconds() {
        // Converts milliseconds to whole seconds by truncation, so 1999 ms gives 1.
        return mTimestamp / 1000;
    }

    public TimeZone getProtoTimezone() {
        return mTimezone;
    }

    public String getProtoType() {
        return mType;
    }

    public Long getReadTimestamp() {
        return mReadTimestamp != null ? mReadTimestamp : 0L;
    }

    public Long getTimestamp() {
        return mTimestamp != null ? mTimestamp : 0L;
    }

    public TimeZone getTimezone() {
        return mTimezone;
    }

    public String getType() {
        return mType != null ? mType : String.valueOf(0);
    }

    public Boolean isFromRemote() {
        return isFromRemote != null ? isFromRemote : false;
    }

    public Boolean isRead() {
        return isRead != null ? isRead : false;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setFromRemote(boolean isFromRemote) {
        this.isFromRemote = isFromRemote;
    }

    public void setIdTicket(String idTicket) {
        this.mIdTicket = idTicket;
    }

    public void setKpiVersion(String mKpiVersion) {
        this.mKpiVersion = mKpiVersion;
    }

    public void setMessageId(String mId) {
        this.mId = mId;
    }

    public void setOperatorName(String operatorName) {
        // Remote messages keep the given operator name, while local ones always store "Me"
        // whatever is passed; setFromRemote must be called first because this branch reads
        // isFromRemote.
        if (isFromRemote) {
            this.mOperatorName = operatorName;
        } else {
            this.mOperatorName = "Me";
        }

    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setReadTimestamp(long readTimestamp) {
        this.mReadTimestamp = readTimestamp;
    }


    public void setTimestamp(long time) {
        this.mTimestamp = time;
    }

    public void setTimezone(TimeZone timezone) {
        this.mTimezone = timezone;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        // Produces timestampSeconds;version;type;timezoneId;messageId;ticketId;content, for
        // example a row created at 5000 ms begins "5;1.0.0;TICKET_ANSWER;".
        b.append(ValueFormatter.format(Long.valueOf(mTimestamp / 1000)));
        b.append(";");
        b.append(ValueFormatter.format((Object) mKpiVersion));
        b.append(";");
        b.append(ValueFormatter.format((Object) mType));
        b.append(";");
        // The timezone is written as its raw ID string, not through ValueFormatter.
        b.append(mTimezone.getID());
        b.append(";");
        b.append(ValueFormatter.format((Object) mId));
        b.append(";");
        b.append(ValueFormatter.format((Object) mIdTicket));
        b.append(";");
        b.append(ValueFormatter.format((Object) mContent));
        return b.toString();
    }
}
