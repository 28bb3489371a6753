/*
 * Serializable request holder for an agreement term and an msisdn, both plain strings stored
 * unchecked; either may be null if its setter is never called.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrateRedeemReq implements Serializable {

        String agreementTerm;

        String msisdn;

        public String getAgreementTerm() {
                return agreementTerm;
        }

        public String getMsisdn() {
                return msisdn;
        }


        public void setAgreementTerm(String agreementTerm) {
                this.agreementTerm = agreementTerm;
        }


        public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
        }

}
