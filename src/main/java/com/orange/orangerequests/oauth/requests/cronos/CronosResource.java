/*
 * Describes one resource allowance, with consumed, remaining and total held as strings and parsed
 * to Double on every getter call. A missing or unparsable amount comes back as NaN. NaN compares
 * false against every number, so it never passes a < or > test, and isUnlimited builds on
 * getRemaining.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CronosResource implements Serializable {
    String consumed;
    String description;
    /**
     * A raw long with no parsing; it reads 0 when never set.
     */
    long displayOrder;
    String marketingCategory;
    String name;
    String remaining;
    ArrayList<CronosResourceRel> resourceRelations;
    String resourceType;
    String resourceUnit;
    String total;
    Date validUntil;

    /**
     * Double.valueOf runs only on a non-null string: "1.5" gives 1.5, while "n/a" throws inside
     * the try, is caught, and leaves NaN.
     */
    public Double getConsumed() {
        Double result = Double.NaN;
        try {
            if (consumed != null)
                result = Double.valueOf(consumed);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public String getMarketingCategory() {
        return marketingCategory;
    }

    public String getName() {
        return name;
    }

    public Double getRemaining() {
        Double result = Double.NaN;
        try {
            if (remaining != null)
                result = Double.valueOf(remaining);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public ArrayList<CronosResourceRel> getResourceRelations() {
        return resourceRelations;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUnit() {
        return resourceUnit;
    }

    public Double getTotal() {
        Double result = Double.NaN;
        try {
            if (total != null)
                result = Double.valueOf(total);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    /**
     * Treats a negative remaining as unlimited, so "-1" gives true and "0" gives false. A null or
     * unparsable remaining parses to NaN, and NaN < 0 is false, so the result is false.
     */
    public boolean isUnlimited() {
        if (getRemaining() == Double.NaN)
            return false;
        return getRemaining() < 0;
    }

    public void setMarketingCategory(String marketingCategory) {
        this.marketingCategory = marketingCategory;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
