/*
 * Holds one unbilled usage entry filled from a JSON object by parse: an identifier, a name,
 * created and last updated dates, and three unit amounts. parse never sets mComplete, so it stays
 * false until determineIfComplete counts the null unit fields and stores the result. isComplete
 * and toString both report that stored flag. Call determineIfComplete after parse, and again after
 * any unit setter, to get a current value.
 */
package com.orange.contultauorange.data;

import com.orange.contultauorange.util.JsonUtils;

import java.util.Date;

import org.json.JSONObject;

public final class Unbilled {
    private static final String JSON_FIELD_CONSUMED_UNITS = "ConsumedUnits";
    private static final String JSON_FIELD_CREATED_DATE = "CreatedDate";
    private static final String JSON_FIELD_IDENTIFIER = "Id";
    private static final String JSON_FIELD_LAST_UPDATED_DATE = "LastUpdatedDate";
    private static final String JSON_FIELD_NAME = "Name";
    private static final String JSON_FIELD_REMAINING_UNITS = "RemainingUnits";
    private static final String JSON_FIELD_START_UNITS = "StartUnits";
    private static final String TAG = "Unbilled";
    /**
     * Stays false from construction until determineIfComplete runs; no setter updates it.
     */
    private boolean mComplete;
    private Double mConsumedUnits;
    private Date mCreatedDate;
    private Integer mIdentifier;
    private Date mLastUpdatedDate;
    private String mName;
    private Double mRemainingUnits;
    private Double mStartUnits;

    /**
     * A null object gives null; otherwise every field is read by key through JsonUtils, which
     * decides what a missing key yields.
     */
    public static Unbilled parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Unbilled unbilled = new Unbilled();
        unbilled.setIdentifier(JsonUtils.getInteger(object, JSON_FIELD_IDENTIFIER));
        unbilled.setName(JsonUtils.getString(object, JSON_FIELD_NAME));
        unbilled.setCreatedDate(JsonUtils.getDate(object, JSON_FIELD_CREATED_DATE));
        unbilled.setLastUpdatedDate(JsonUtils.getDate(object, JSON_FIELD_LAST_UPDATED_DATE));
        unbilled.setStartUnits(JsonUtils.getDouble(object, JSON_FIELD_START_UNITS));
        unbilled.setRemainingUnits(JsonUtils.getDouble(object, JSON_FIELD_REMAINING_UNITS));
        unbilled.setConsumedUnits(JsonUtils.getDouble(object, JSON_FIELD_CONSUMED_UNITS));
        return unbilled;
    }

    // Complete when at most one of the unit values is missing.
    public boolean determineIfComplete() {
        // Example: consumed null, remaining 5.0 and start 10.0 give i = 1, so complete is true;
        // with remaining also null, i = 2 and it is false.
        int i = 0 + (this.mConsumedUnits == null ? 1 : 0);
        if (this.mRemainingUnits == null) {
            i++;
        }
        if (this.mStartUnits == null) {
            i++;
        }
        // The result is stored as well as returned, so later calls to isComplete see it.
        this.mComplete = i < 2;
        return this.mComplete;
    }

    public Double getConsumedUnits() {
        return this.mConsumedUnits;
    }

    public Date getCreatedDate() {
        return this.mCreatedDate;
    }

    public Integer getIdentifier() {
        return this.mIdentifier;
    }

    public Date getLastUpdatedDate() {
        return this.mLastUpdatedDate;
    }

    public String getName() {
        return this.mName;
    }

    public Double getRemainingUnits() {
        return this.mRemainingUnits;
    }

    public Double getStartUnits() {
        return this.mStartUnits;
    }

    /**
     * Returns the last stored flag without recounting, so it can be stale after a unit setter.
     */
    public boolean isComplete() {
        return this.mComplete;
    }

    public void setConsumedUnits(Double consumedUnits) {
        this.mConsumedUnits = consumedUnits;
    }

    public void setCreatedDate(Date date) {
        this.mCreatedDate = date;
    }

    public void setIdentifier(Integer identifier) {
        this.mIdentifier = identifier;
    }

    public void setLastUpdatedDate(Date date) {
        this.mLastUpdatedDate = date;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setRemainingUnits(Double remainingUnits) {
        this.mRemainingUnits = remainingUnits;
    }

    public void setStartUnits(Double startUnits) {
        this.mStartUnits = startUnits;
    }

    @Override
    public String toString() {
        return Unbilled.class.getSimpleName() + "[name = " + getName() + ", identifier = " + getIdentifier() + ", startUnits = " + getStartUnits() + ", remainingUnits = " + getRemainingUnits() + ", consumedUnits = " + getConsumedUnits() + ", createdDate = " + getCreatedDate() + ", lastUpdateDate = " + getLastUpdatedDate() + ", complete = " + isComplete() + "]";
    }
}
