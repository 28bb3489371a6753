package com.v3d.equalcore.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Group for TBM service
 */
public class Group {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * Starts as an empty list so getValue is not null when the JSON omits "value".
     */
    @SerializedName("value")
    @Expose
    private List<Integer> value = new ArrayList<Integer>();

    /**
     * Constructor to build a Group
     */
    public Group() {
    }

    /**
     * Gets the id of group
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the id of group
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the label of group
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label of group
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets value list of group
     *
     * @return the value list of group
     */
    public List<Integer> getValue() {
        // Returns the stored list itself; caller changes alter this group.
        return value;
    }

    /**
     * Sets the value list of group
     */
    public void setValue(List<Integer> value) {
        // Keeps the given reference; null is accepted.
        this.value = value;
    }

}
