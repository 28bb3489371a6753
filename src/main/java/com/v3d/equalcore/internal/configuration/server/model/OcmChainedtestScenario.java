/*
 * Gson-mapped scenario of an OCM chained test. It holds a label, an iteration count, a duration,
 * and the spooler and survey modes. It also holds nested GPS, step and survey test sections.
 * Setters let code change every field except the duration, which only parsing fills.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmChainedtestScenario {
    /**
     * These are the values for spoolmode; a missing key leaves 0, which is
     * SPOOLER_MODE_DISABLED_DURING_TEST.
     */
    public static final int SPOOLER_MODE_SEND_AFTER_STEP = 1; // Send spooler after step is executed
    public static final int SPOOLER_MODE_DISABLED_DURING_TEST = 0; // Spooler in idle mode during test

    /**
     * Primitive fields absent from the JSON stay 0, so a scenario without "iteration" reports zero
     * iterations.
     */
    @SerializedName("iteration")
    @Expose private int iteration;

    @SerializedName("label")
    @Expose private String label;

    @SerializedName("spoolmode")
    @Expose private int spoolmode;

    @SerializedName("surveymode")
    @Expose private int surveymode;

    @SerializedName("duration")
    @Expose private int mDuration;

    /**
     * The gps, steps and surveytest sections have no defaults, so each getter returns null when
     * its key is missing.
     */
    @SerializedName("gps")
    @Expose private Gps gps;

    @SerializedName("steps")
    @Expose private Steps steps;

    @SerializedName("surveytest")
    @Expose private SurveyTest mSurveyTest;

    public int getDuration() {
        return mDuration;
    }

    public Gps getGps() {
        return gps;
    }

    public int getIteration() {
        return iteration;
    }

    public String getLabel() {
        return label;
    }

    public int getSpoolmode() {
        return spoolmode;
    }

    public Steps getSteps() {
        return steps;
    }

    public SurveyTest getSurveyTest() {
        return mSurveyTest;
    }

    public int getSurveymode() {
        return surveymode;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSpoolmode(int spoolmode) {
        this.spoolmode = spoolmode;
    }

    public void setSteps(Steps steps) {
        this.steps = steps;
    }

    public void setSurveyTest(SurveyTest surveyTest) {
        this.mSurveyTest = surveyTest;
    }

    public void setSurveymode(int surveymode) {
        this.surveymode = surveymode;
    }
}
