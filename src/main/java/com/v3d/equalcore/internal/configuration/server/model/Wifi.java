/*
 * Reads the "isp" JSON flag into a boolean that defaults to false when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wifi
{
    @Expose
    @SerializedName("isp")
    private boolean mInternetServiceProvider = false;


    public boolean isInternetServiceProvider()
    {
        return mInternetServiceProvider;
    }
}
