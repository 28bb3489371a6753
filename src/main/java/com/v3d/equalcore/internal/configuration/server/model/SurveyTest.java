/*
 * Survey test reference with a numeric id and a status string; the id stays 0 and the status empty
 * when the JSON leaves them out.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyTest
{
    @Expose
    @SerializedName("id")
    private int id;
    
    @Expose
    @SerializedName("status")
    private String status = "";


    public int getId()
    {
        return id;
    }

    public String getStatus()
    {
        return status;
    }
}
