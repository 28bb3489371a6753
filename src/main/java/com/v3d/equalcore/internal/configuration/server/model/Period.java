/*
 * One time window read from JSON: start and end are kept as raw strings and the weekday as a
 * number, and none of them is parsed or checked here.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period
{
    @Expose
    @SerializedName("end")
    private String end;

    @Expose
    @SerializedName("start")
    private String start;

    /**
     * Has no initializer, so it reads back as 0 when the "weekday" key is absent.
     */
    @Expose
    @SerializedName("weekday")
    private int weekday;

    public String getEnd()
    {
        return end;
    }

    public String getStart()
    {
        return start;
    }

    public int getWeekday()
    {
        return weekday;
    }


    public void setEnd(String pEnd) { this.end = pEnd; }

    public void setStart(String pStart) { this.start = pStart; }

    public void setWeekday(int pWeekDay) { this.weekday = pWeekDay; }
}
