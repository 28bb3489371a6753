/*
 * Wraps the server reply: a status string and the configuration, which starts as a new
 * Configuration, so it is not null when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response
{
    @Expose
    @SerializedName("status")
    private String status;
    
    @Expose
    @SerializedName("configuration")
    private Configuration configuration = new Configuration();

    
    public Configuration getConfiguration()
    {
        return configuration;
    }

    public String getStatus()
    {
        return status;
    }
}
