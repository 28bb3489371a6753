/*
 * Reads the "tests" JSON key into a count of tests per week, which stays 0 when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomTimer
{
    @Expose
    @SerializedName("tests")
    private int testsPerWeek ;

    public int getTestsPerWeek()
    {
        return testsPerWeek;
    }
}
