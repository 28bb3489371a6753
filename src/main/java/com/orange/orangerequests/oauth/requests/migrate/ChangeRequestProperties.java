/*
 * Serializable holder for a change id and an msisdn string; each field stays null until its setter
 * runs, and nothing here validates either value.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class ChangeRequestProperties implements Serializable {
    String changeId;

    String msisdn;

    public String getChangeId() {
        return changeId;
    }


    public String getMsisdn() {
        return msisdn;
    }



    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }


    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

}
