/*
 * Related resource amounts held as nullable Double objects, unlike in CronosResource. A missing
 * value therefore returns null rather than NaN, and unboxing it throws NullPointerException.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;
import java.util.Date;

public class CronosResourceRel implements Serializable {
    Double consumed;
    String name;
    Double remaining;
    String resourceUnit;
    Double total;
    Date validUntil;

    public Double getConsumed() {
        return consumed;
    }

    public String getName() {
        return name;
    }

    public Double getRemaining() {
        return remaining;
    }

    public String getResourceUnit() {
        return resourceUnit;
    }

    public Double getTotal() {
        return total;
    }

    public Date getValidUntil() {
        return validUntil;
    }
}
