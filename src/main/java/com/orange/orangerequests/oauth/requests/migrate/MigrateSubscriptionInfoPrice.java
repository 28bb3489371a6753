package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

/**
 * Price of a package offered for migration. The amount is text in hundredths of the currency unit
 * (callers divide by 100).
 */
public class MigrateSubscriptionInfoPrice implements Serializable {
    String amount;
    String currency;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
