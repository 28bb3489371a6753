/*
 * One filter condition from JSON: a type string, a list of values and an operator string, stored
 * as given and not evaluated here.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class TransitionFilter
{
    @Expose
    @SerializedName("type")
    private String mType = "";

    @Expose
    @SerializedName("value")
    private LinkedList<String> mValues = new LinkedList<>();

    /**
     * Unlike type and values, the operator has no default and is null when the JSON leaves it out.
     */
    @Expose
    @SerializedName("operator")
    private String mOperator;


    public String getOperator() { return mOperator; }

    public String getType() { return mType; }

    public LinkedList<String> getValues()
    {
        return mValues;
    }


    public void setOperator(String pOperator) { mOperator = pOperator; }

    public void setType(String pType) { mType = pType; }

    public void setValue(LinkedList<String> pValue)
    {
        mValues = pValue;
    }
}
