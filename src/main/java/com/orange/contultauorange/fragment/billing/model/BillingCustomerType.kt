/*
 * Customer types OCN and MSISDN, looked up case-insensitively; null or unmatched strings give
 * null.
 */
package com.orange.contultauorange.fragment.billing.model

enum class BillingCustomerType(val value: String) {
    OCN( "OCN"),
    MSISDN( "MSISDN");

    companion object {
        fun fromValue(value: String?): BillingCustomerType? =
            entries.find {
                // For example, "msisdn" resolves to MSISDN.
                it.value.lowercase() == value?.lowercase()
            }
    }
}
