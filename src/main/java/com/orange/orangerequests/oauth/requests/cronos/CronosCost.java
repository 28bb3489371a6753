/*
 * One named cost entry read through getters, with its amount held as text and converted to a
 * number on each call.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;

public class CronosCost implements Serializable {
    String currency;
    String marketingCategory;
    String name;
    String resourceType;
    String value;

    public String getCurrency() {
        return currency;
    }

    public String getMarketingCategory() {
        return marketingCategory;
    }

    public String getName() {
        return name;
    }

    public String getResourceType() {
        return resourceType;
    }

    /**
     * Returns NaN rather than throwing when value is null or not a number: "12.5" gives 12.5, and
     * "abc" gives NaN.
     */
    public Double getValue() {
        Double result = Double.NaN;
        try {
            result = value == null ? Double.NaN : Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
