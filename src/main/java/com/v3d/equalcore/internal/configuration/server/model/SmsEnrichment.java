/*
 * SMS enrichment settings: an enable flag that defaults to false and a gateway string that
 * defaults to empty when the JSON leaves them out.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsEnrichment
{
    @Expose
    @SerializedName("enable")
    private boolean enable = false;

    @Expose
    @SerializedName("gateway")
    private String gateway = "";


    public String getGateway()
    {
        return gateway;
    }

    public boolean isEnable()
    {
        return enable;
    }
}
