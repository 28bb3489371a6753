package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class contains the survey answer information
 */
public class Answer {

    /**
     * Answer choice Id
     */
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Answer label
     */
    @SerializedName("label")
    @Expose
    private String label;

    /**
     * Indicates whether the answer is open or free field
     */
    @SerializedName("freetext")
    @Expose
    private boolean freetext = false;

    /**
     * Next question Id
     */
    @SerializedName("nextquestionid")
    @Expose
    private int nextquestionid = 99;

    /**
     * Color for survey
     */
    @SerializedName("color")
    @Expose
    private String color;

    /**
     * Maximum limit of characters for free field question.
     */
    private int mFreeSize = 150;

    /**
     * Constructor
     */
    public Answer() {
    }

    /**
     * Answer choice ID
     * @return Answer choice ID
     */
    public int getId() {
        return id;
    }

    /**
     * Answer choice label
     * @return Answer choice label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Next question Id
     * @return Next question Id
     */
    public int getNextquestionid() {
        // Returns 99 when the JSON has no "nextquestionid", since Gson keeps field initializers
        // when it builds the object through the no-arg constructor.
        return nextquestionid;
    }

    /**
     * Indicates whether this answer is open
     * @return true if open, false otherwise
     */
    public boolean isFreetext() {
        // False when "freetext" is absent from the JSON.
        return freetext;
    }

    /**
     * Color for survey
     * @return Color for the survey. Null if no color was set.
     */
    public String getColor() {
        return color;
    }

    /**
     * Maximum characters allowed
     * @return Maximum characters allowed
     */
    public int getFreeSize() {
        // No setter exists in this class; the value stays 150 unless deserialization fills
        // mFreeSize by its field name.
        return mFreeSize;
    }
}
