/*
 * Plain holder for contract date values and an msisdn, all kept as strings with no parsing or
 * format check, so any reader must interpret the date text itself.
 */
package com.orange.orangerequests.oauth.requests.migrate;

public class ContractDetails {
        /**
         * The date fields are raw strings and nothing here compares them, so an end date earlier
         * than the first contract date is stored without complaint.
         */
        String currentProlongDate;
        String endContractDate;
        String firstContractDate;
        String msisdn;

        public String getProlongTransactionDate() {
            return prolongTransactionDate;
        }

        public void setProlongTransactionDate(String prolongTransactionDate) {
            this.prolongTransactionDate = prolongTransactionDate;
        }

        /**
         * Declared below its accessors, which has no effect on behavior; like the other fields it
         * is null until its setter is called.
         */
        String prolongTransactionDate;

        public String getCurrentProlongDate() {
                return currentProlongDate;
        }

        public String getEndContractDate() {
                return endContractDate;
        }

        public String getFirstContractDate() {
                return firstContractDate;
        }

        public String getMsisdn() {
                return msisdn;
        }

        public void setCurrentProlongDate(String currentProlongDate) {
                this.currentProlongDate = currentProlongDate;
        }

        public void setEndContractDate(String endContractDate) {
                this.endContractDate = endContractDate;
        }

        public void setFirstContractDate(String firstContractDate) {
                this.firstContractDate = firstContractDate;
        }

        public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
        }

}
