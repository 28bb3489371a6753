/*
 * Holds one message of a ticket: its content, message and ticket IDs, creator name, creation and
 * read dates, and a status. It is built either from a stored message KPI, where the status depends
 * on whether the message is remote and whether it was read, or from text being sent, which leaves
 * the IDs and creator name null. It can be written to an Android Parcel and read back in the same
 * field order.
 */
package com.v3d.equalcore.internal.ticket.imp;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.ticket.TicketMessage;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketMessageStatus;
import com.v3d.equalcore.internal.kpi.ticket.EQTicketMessageKpi;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Implementation of {@link TicketMessage}
 */
public class TicketMessageImpl implements TicketMessage, Serializable {

    //Ticket message status
    private EQTicketMessageStatus mStatus;
    //Creation date
    private Date mCreationDate;
    //Read date
    private Date mReadDate;
    //Message content
    private String mContent;
    //Info about creator
    private String mCreatorName;
    //ID of message
    private String mIdMessage;
    //Corresponding ticket ID
    private String mIdTicket;

    ///////
    //Constructor
    ///////

    /**
     * Constructor used when built from a message kpi
     *
     * @param msgKpi Message kpi
     */
    public TicketMessageImpl(EQTicketMessageKpi msgKpi) {

        //Message creation date
        Calendar calendar = new GregorianCalendar();
        // The same calendar is reused for the read timestamp below, with its zone already set to
        // UTC.
        calendar.setTimeInMillis(msgKpi.getTimestamp());
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        mCreationDate = calendar.getTime();

        //Set read date (Cannot be null)
        calendar.setTimeInMillis(msgKpi.getReadTimestamp());
        mReadDate = calendar.getTime();

        mContent = msgKpi.getContent();
        mIdMessage = msgKpi.getMessageId();
        mIdTicket = msgKpi.getIdTicket();
        mCreatorName = msgKpi.getOperatorName();

        // A message not from the remote side is SENT. A remote one is READ if it is marked read,
        // and otherwise RECEIVED, which is the state TicketImpl.isNewMessagesAvailable treats as
        // new.
        if (!msgKpi.isFromRemote()) {
            mStatus = EQTicketMessageStatus.SENT;
        } else {
            if (msgKpi.isRead()) {
                mStatus = EQTicketMessageStatus.READ;
            } else {
                mStatus = EQTicketMessageStatus.RECEIVED;
            }
        }

    }

    /**
     * Constructor used when message is sent
     *
     * @param content message content
     */
    public TicketMessageImpl(String content) {
        // A locally composed message starts as SENT, with its creation and read dates both set to
        // now. The message ID, ticket ID and creator name stay null.
        mStatus = EQTicketMessageStatus.SENT;
        mCreationDate = new Date();
        mReadDate = mCreationDate;
        mContent = content;
    }

    ///////
    //Methods
    ///////

    @Override
    public String getContent() {
        return mContent;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public String getCreatorName() {
        return mCreatorName;
    }

    public String getIdMessage() {
        return mIdMessage;
    }

    public Date getReadDate() {
        return mReadDate;
    }

    @Override
    public EQTicketMessageStatus getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "ID : " + mIdMessage + "Content : " + mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates are written as millisecond longs, so both must be non-null, and each constructor
        // sets them. writeString also takes the null IDs that a locally composed message has. The
        // field order must match the Parcel constructor below.
        dest.writeSerializable(this.mStatus);
        dest.writeLong(this.mCreationDate.getTime());
        dest.writeLong(this.mReadDate.getTime());
        dest.writeString(this.mContent);
        dest.writeString(this.mCreatorName);
        dest.writeString(this.mIdMessage);
        dest.writeString(this.mIdTicket);
    }

    TicketMessageImpl(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, and the status enum is
        // restored through Java serialization.
        this.mStatus = (EQTicketMessageStatus) in.readSerializable();
        this.mCreationDate = new Date(in.readLong());
        this.mReadDate = new Date(in.readLong());
        this.mContent = in.readString();
        this.mCreatorName = in.readString();
        this.mIdMessage = in.readString();
        this.mIdTicket = in.readString();
    }

    /**
     * Lets Android rebuild a message from a Parcel through the package-private constructor.
     */
    public static final Parcelable.Creator<TicketMessageImpl> CREATOR = new Parcelable.Creator<TicketMessageImpl>() {
        @Override
        public TicketMessageImpl createFromParcel(Parcel source) {
            return new TicketMessageImpl(source);
        }

        @Override
        public TicketMessageImpl[] newArray(int size) {
            return new TicketMessageImpl[size];
        }
    };
}
