/*
 * Key/value pair read from the "key" and "content" JSON keys, where two instances count as equal
 * when both strings match.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a simple parameter containing a key and a value
 */
public class Parameter implements Serializable
{
    @Expose
    @SerializedName("key")
    private String mKey = "";

    @Expose
    @SerializedName("content")
    private String mValue = "";

    public Parameter(String pKey, String pValue)
    {
        mKey = pKey;
        mValue = pValue;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean theReturn = false;

        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (o instanceof Parameter)
        {
            Parameter pParameter = (Parameter) o;

            // Each side is compared null-safely, so ("a", null) equals ("a", null) but not ("a",
            // ""), because a null value only matches another null.
            if ((mKey == null ? pParameter.mKey == null : mKey.equals(pParameter.mKey))
                    && (mValue == null ? pParameter.mValue == null : mValue.equals(pParameter.mValue)))
            {
                theReturn = true;
            }
        }

        return theReturn;
    }


    public String getKey()
    {
        return mKey;
    }

    public String getValue()
    {
        return mValue;
    }
}
