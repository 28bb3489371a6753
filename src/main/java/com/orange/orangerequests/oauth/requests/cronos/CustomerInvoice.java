/*
 * Billing figures for one customer; amounts are nullable Double and dates stay as unparsed
 * strings.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;

public class CustomerInvoice implements Serializable {
    /**
     * invoiceNextDueDate, like totalBalanceInstallments and totalBalanceServices, has no getter
     * and is read through its public field.
     */
    public String invoiceNextDueDate;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    int billDay;
    public String dueDate;
    public String lastBillIssueDate;
    public Double lastBillIssuedAmount;
    public Double totalBalanceAmount;
    public Double totalBalanceInstallments;
    public Double totalBalanceServices;

    public int getBillDay() {
        return billDay;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getLastBillIssueDate() {
        return lastBillIssueDate;
    }

    public Double getLastBillIssuedAmount() {
        return lastBillIssuedAmount;
    }

    public Double getTotalBalanceAmount() {
        return totalBalanceAmount;
    }
}
