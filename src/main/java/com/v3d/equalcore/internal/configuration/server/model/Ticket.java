/*
 * Ticket settings: an enable flag, an operator name that defaults to "operator", GPS settings, an
 * optional survey test and ticket parameters. Gps and TicketParams start as new objects, while
 * mSurveyTest stays null when "surveytest" is absent, so callers of getSurveyTest must expect
 * null.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.ticket.TicketParams;

public class Ticket
{
    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    @Expose
    @SerializedName("operatorname")
    private String operatorname = "operator";

    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();

    @Expose
    @SerializedName("surveytest")
    private SurveyTest mSurveyTest;

    @Expose
    @SerializedName("ticketparams")
    private TicketParams mTicketParams = new TicketParams();


    public Gps getGps()
    {
        return gps;
    }

    public String getOperatorname()
    {
        return operatorname;
    }

    public SurveyTest getSurveyTest()
    {
        return mSurveyTest;
    }

    public TicketParams getTicketParams()
    {
        return mTicketParams;
    }

    public boolean isEnable()
    {
        return enable;
    }
}
