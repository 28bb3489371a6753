/*
 * Three spooler limits read from JSON, each defaulting to -1 when its key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpoolerLimit
{
    /**
     * The -1 default differs from Java's implicit 0, so an unset limit reads back as -1 rather
     * than 0.
     */
    @Expose
    @SerializedName("expirationtime")
    private int expirationtime = -1;
    
    @Expose
    @SerializedName("maxsizeabsolute")
    private int maxsizeabsolute = -1;
    
    @Expose
    @SerializedName("maxsizerelative")
    private int maxsizerelative = -1;


    public int getExpirationtime()
    {
        return expirationtime;
    }

    public int getMaxsizeabsolute()
    {
        return maxsizeabsolute;
    }

    public int getMaxsizerelative()
    {
        return maxsizerelative;
    }
}
