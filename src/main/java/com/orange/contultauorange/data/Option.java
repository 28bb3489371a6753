/*
 * Holds one named option with a price and start and end dates, filled from a JSON object by parse
 * and printed by toString. parse returns null for a null object; otherwise each field is read
 * through JsonUtils by key, so what a missing or mistyped key produces is decided there. The
 * setters overwrite fields freely, and nothing checks that the start date comes before the end
 * date.
 */
package com.orange.contultauorange.data;

import com.orange.contultauorange.util.JsonUtils;

import java.util.Date;

import org.json.JSONObject;

public final class Option {
    private static final String JSON_FIELD_END_DATE = "EndDate";
    private static final String JSON_FIELD_NAME = "Name";
    private static final String JSON_FIELD_PRICE = "Price";
    private static final String JSON_FIELD_START_DATE = "StartDate";
    private static final String TAG = "Option";
    private Date mEndDate;
    private String mName;
    /**
     * The boxed Double and the Date fields can hold null, which toString prints as the text null.
     */
    private Double mPrice;
    private Date mStartDate;

    public static Option parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Option option = new Option();
        option.setName(JsonUtils.getString(object, JSON_FIELD_NAME));
        option.setPrice(JsonUtils.getDouble(object, "Price"));
        option.setStartDate(JsonUtils.getDate(object, "StartDate"));
        option.setEndDate(JsonUtils.getDate(object, "EndDate"));
        return option;
    }

    public Date getEndDate() {
        return this.mEndDate;
    }

    public String getName() {
        return this.mName;
    }

    public Double getPrice() {
        return this.mPrice;
    }

    public Date getStartDate() {
        return this.mStartDate;
    }

    public void setEndDate(Date date) {
        this.mEndDate = date;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPrice(Double price) {
        this.mPrice = price;
    }

    public void setStartDate(Date date) {
        this.mStartDate = date;
    }

    @Override
    public String toString() {
        return Option.class.getSimpleName() + "[name = " + getName() + ", price = " + getPrice() + ", startDate = " + getStartDate() + ", endDate = " + getEndDate() + "]";
    }
}
