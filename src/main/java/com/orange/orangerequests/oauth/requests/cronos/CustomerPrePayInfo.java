/*
 * Prepaid account state: balances are nullable Double, so getMainBalance can return null, and the
 * last-active and switch-off days are unparsed strings.
 */
package com.orange.orangerequests.oauth.requests.cronos;

import java.io.Serializable;

public class CustomerPrePayInfo implements Serializable {
    String lastActiveDay;
    Double mainBalance;
    Double orangePhoneCredit;
    String switchOffDate;

    public String getLastActiveDay() {
        return lastActiveDay;
    }

    public Double getMainBalance() {
        return this.mainBalance;
    }

    public Double getOrangePhoneCredit() {
        return orangePhoneCredit;
    }

    public String getSwitchOffDate() {
        return switchOffDate;
    }
}
