package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class will contain the survey list
 * <p>
 * Class attributes:
 * <li>{@link #id}: Survey ID</li>
 * <li>{@link #label}: Survey label</li>
 * <li>{@link #firstquestionid}: First question ID</li>
 * <li>{@link #question}: Array of questions</li>
 */
public class Survey {

    /**
     * Survey ID
     */
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Survey label
     */
    @SerializedName("label")
    @Expose
    private String label;

    /**
     * First question ID
     */
    @SerializedName("firstquestionid")
    @Expose
    private int firstquestionid;

    /**
     * Array of questions
     */
    @SerializedName("question")
    @Expose
    private ArrayList<Question> question = new ArrayList<Question>();

    /**
     * Optional description
     */
    private String mDescription = null;

    /**
     * Timeout
     */
    private int mTimeOut = -1;

    /**
     * Constructor
     */
    public Survey() {
    }

    /**
     * Gets survey ID
     *
     * @return Survey ID
     */
    public int getId() {
        return this.id;
    }

    /**
     * Set ID for the survey
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Get survey label
     *
     * @return Survey label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Set label for the survey
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get survey description.
     * @return description. Null if none
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Get first question ID
     *
     * @return First question ID
     */
    public int getFirstquestionid() {
        // 0 when the JSON has no "firstquestionid".
        return this.firstquestionid;
    }

    /**
     * Set first question ID
     *
     * @param firstquestionid
     */
    public void setFirstquestionid(int firstquestionid) {
        this.firstquestionid = firstquestionid;
    }

    /**
     * Get questions
     *
     * @return Array of questions
     */
    public ArrayList<Question> getQuestion() {
        // Returns the stored list itself, so caller changes alter this survey. It is an empty
        // list, not null, when the JSON has no "question" key and setQuestion was never called.
        return this.question;
    }

    /**
     * Get Timeout
     * @return timeout
     */
    public int getTimeOut() {
        // No setter exists here; the value stays -1 unless deserialization fills mTimeOut by its
        // field name.
        return mTimeOut;
    }

    /**
     * Set questions list
     *
     * @param question
     */
    public void setQuestion(ArrayList<Question> question) {
        // Keeps the given reference as is; null is accepted and is then what getQuestion returns.
        this.question = question;
    }

}
