/*
 * Time value read from "time", left at 3600 when that key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timer
{

    @Expose
    @SerializedName("time")
    private int time = 3600;


    public int getTime()
    {
        return time;
    }
}
