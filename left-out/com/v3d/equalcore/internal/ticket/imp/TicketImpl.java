/*
 * Wraps a ticket KPI record and presents it as a ticket. Most getters read straight from the KPI's
 * ticket part, while the survey, an optional location and the message list are held next to it.
 * One constructor builds a fresh ticket and fills the KPI's network and memory parts from a
 * provider factory; callers then set the issue date and location, and may call
 * resetRadioInfosIfToFarAway. The other constructor rebuilds a stored ticket with its messages and
 * an address-bearing location. The object can be written to an Android Parcel and read back in one
 * fixed field order.
 */
package com.v3d.equalcore.internal.ticket.imp;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.external.manager.ticket.CitiesContract;
import com.v3d.equalcore.external.manager.ticket.EQTicketLocation;
import com.v3d.equalcore.external.manager.ticket.NewTicket;
import com.v3d.equalcore.external.manager.ticket.Ticket2;
import com.v3d.equalcore.external.manager.ticket.TicketMessage;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketMessageStatus;
import com.v3d.equalcore.external.manager.ticket.enums.EQTicketStatus;
import com.v3d.equalcore.internal.NetworkInfosHelper;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementation of {@link Ticket2}.
 */
public class TicketImpl implements Ticket2, NewTicket, Serializable {

    //TAG
    private final String TAG = "V3D-EQ-TICKET";

    //Kpi used for ticket information
    private EQTicketKpi mTicketKpi;
    //Survey part
    private EQSurvey mSurvey;

    //Location of the ticket
    private EQTicketLocation mTicketLocation;

    //List of messages
    private List<TicketMessage> mListMessages;

    //////
    //Constructor/build
    //////

    /**
     * Constructs a ticket with required information.
     * <p>
     * You can use the methods {@link #setIssueDate(Date)} to set the issue date,
     * {@link #setLocation(EQTicketLocation)} to set the location and {@link #resetRadioInfosIfToFarAway()}
     * if creationDate is far from issueDate.
     *
     * @param kpi             Ticket kpi which is part of the generated ticket. Cannot be null.
     * @param survey          Survey used to generate the ticket.
     * @param providerFactory Provider factory used to fill the kpi.
     */
    public TicketImpl(EQTicketKpi kpi, EQSurvey survey, ProviderFactory providerFactory) {

        EQLogger.debug(TAG, "TicketImpl()");

        // Network info is filled for a single instant, because the KPI's own date is passed as
        // both the start and end timestamp. The memory part is then filled through the same
        // factory. The message list stays null here, and getMessages returns it as is.
        this.mTicketKpi = kpi;
        this.mSurvey = survey;

        //Fill network information of the kpi at its creation date
        NetworkInfosHelper.getInstance().fillKpi(mTicketKpi, kpi.getDate().getTime(), kpi.getDate().getTime(), providerFactory);

        //Fill the memory kpi part
        providerFactory.fillKpiPart(this.mTicketKpi.getMemoryKpiPart());
    }

    /**
     * Rebuilds a stored ticket, and no survey is set, so getSurvey returns null. The location
     * combines the KPI's GPS coordinates with the ticket part's address, so getLocation returns it
     * instead of its fallback unless setLocation replaces it.
     */
    public TicketImpl(EQTicketKpi kpi, List<TicketMessage> listMessages) {
        EQLogger.debug(TAG, "TicketImpl()");

        this.mTicketKpi = kpi;
        this.mListMessages = listMessages;
        this.mTicketLocation = new EQTicketLocation(mTicketKpi.getGpsInfos().getLatitude(), mTicketKpi.getGpsInfos().getLongitude(), mTicketKpi.getTicketKpiPart().getAddress());

    }

    //////
    //Methods
    //////

    public Date getCloseDate() {
        return mTicketKpi.getTicketKpiPart().getCloseDate();
    }

    public Date getCreationDate() {
        return mTicketKpi.getDate();
    }

    @Override
    public String getId() {
        return mTicketKpi.getTicketKpiPart().getTicketId();
    }

    public Date getIssueDate() {
        // Wraps the stored millisecond timestamp in a new Date on each call, so changing the
        // returned Date does not change the ticket.
        return new Date(mTicketKpi.getTicketKpiPart().getIssueTimestamp());
    }

    public Date getLastUpdateDate() {
        return mTicketKpi.getTicketKpiPart().getLastUpdateDate();
    }

    @Override
    public EQTicketLocation getLocation() {

        if (mTicketLocation != null) {
            return mTicketLocation;
        }

        // With no location set, a new coordinates-only location with no address is built from the
        // KPI's GPS info on each call, and it is not stored.
        return new EQTicketLocation(getTicketKpi().getGpsInfos().getLatitude(), getTicketKpi().getGpsInfos().getLongitude());
    }

    @Override
    public List<TicketMessage> getMessages() {
        return mListMessages;
    }

    public Date getReopenedDate() {
        return mTicketKpi.getTicketKpiPart().getReopenedDate();
    }

    @Override
    public EQTicketStatus getStatus() {

        // Maps the stored numeric status: 1 gives OPEN, 4 gives REOPEN, and any other value, for
        // example 0 or 2, keeps the CLOSED default.
        EQTicketStatus status = EQTicketStatus.CLOSED;

        switch (mTicketKpi.getTicketKpiPart().getTicketStatus()) {
            case 1: {
                status = EQTicketStatus.OPEN;
                break;
            }
            case 4: {
                status = EQTicketStatus.REOPEN;
                break;
            }
            default:
                break;
        }

        return status;
    }

    public EQSurvey getSurvey() {
        return mSurvey;
    }


    public CitiesContract getSurveyData() {
        return mTicketKpi.getTicketKpiPart().getSurvey();
    }

    public EQTicketKpi getTicketKpi() {
        return mTicketKpi;
    }

    public boolean isNewMessagesAvailable() {

        boolean isAvailable = false;


        // A ticket built by the survey constructor has no message list, so null means no new
        // messages. Otherwise any message in RECEIVED state, meaning it came from the remote side
        // and is unread, makes the result true. The loop keeps scanning after a match, but the
        // result cannot change back.
        if (getMessages() == null) {
            return false;
        }
        for (TicketMessage msg : getMessages()) {
            if (msg.getStatus().equals(EQTicketMessageStatus.RECEIVED)) {
                isAvailable = true;
            }
        }

        return isAvailable;

    }

    /**
     * Compares the creation date with whatever issue timestamp the ticket part holds, so call
     * setIssueDate before this. The absolute difference is used, so an issue date after creation
     * also counts. Example: created 12:00, issued 11:45 gives 900000 ms, which is over 600000, so
     * the radio, WiFi and technology start and end parts are all reset. A gap of exactly 10
     * minutes keeps them.
     */
    public void resetRadioInfosIfToFarAway() {

        //Calculate difference (in milliseconds) between ticket creation date and issue date
        long diff = Math.abs(mTicketKpi.getDate().getTime() - mTicketKpi.getTicketKpiPart().getIssueTimestamp());

        //Radio information is reset when the difference exceeds 10 minutes
        if (diff > 600000L) {
            mTicketKpi.getRadioInfoStart().reset();
            mTicketKpi.getRadioInfoEnd().reset();

            mTicketKpi.getWifiInfoStart().reset();
            mTicketKpi.getWifiInfoEnd().reset();

            mTicketKpi.getTechnologyStart().reset();
            mTicketKpi.getTechnologyEnd().reset();

        }
    }

    public void setIssueDate(Date issueDate) {
        // Only the millisecond value is stored; the Date passed in must not be null.
        mTicketKpi.getTicketKpiPart().setIssueTimestamp(issueDate.getTime());
    }

    public void setLocation(EQTicketLocation mTicketLocation) {
        this.mTicketLocation = mTicketLocation;
    }

    @Override
    public String toString() {
        // Also logs the ID string at verbose level on every call.
        String out = "ID = " + mTicketKpi.getTicketKpiPart().getTicketId();
        EQLogger.verbose(TAG, out);
        return out;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order (location, survey, messages, KPI) must match the read order in the
        // Parcel constructor below. The location and the KPI go through Java serialization.
        dest.writeSerializable(this.mTicketLocation);
        dest.writeParcelable(this.mSurvey, 0);
        dest.writeList(this.mListMessages);
        dest.writeSerializable(this.mTicketKpi);

    }

    protected TicketImpl(Parcel in) {
        this.mTicketLocation = (EQTicketLocation) in.readSerializable();
        this.mSurvey = in.readParcelable(EQSurvey.class.getClassLoader());
        // Messages are loaded into a newly created ArrayList using TicketMessage's class loader,
        // following the same field order that writeToParcel used.
        this.mListMessages = new ArrayList<TicketMessage>();
        in.readList(this.mListMessages, TicketMessage.class.getClassLoader());
        this.mTicketKpi = (EQTicketKpi) in.readSerializable();
    }

    /**
     * Lets Android rebuild a ticket from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<TicketImpl> CREATOR = new Parcelable.Creator<TicketImpl>() {
        @Override
        public TicketImpl createFromParcel(Parcel source) {
            return new TicketImpl(source);
        }

        @Override
        public TicketImpl[] newArray(int size) {
            return new TicketImpl[size];
        }
    };
}
