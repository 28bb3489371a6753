/*
 * Billing confirm warnings with string codes; fromValue matches case-insensitively and returns
 * null for null or unknown input.
 */
package com.orange.contultauorange.fragment.billing.model

enum class BillingConfirmWarning(val value: String) {
    EXCEEDING_PAYMENT_VALIDATION("exceeding_payment_validation"),
    POSTPONE_REQUEST_PENDING_NON_CC("postpone_request_pending_non_cc");

    companion object {
        fun fromValue(value: String?): BillingConfirmWarning? =
            entries.find {
                // Both sides are lowercased, so "EXCEEDING_PAYMENT_VALIDATION" still finds its
                // entry.
                it.value.lowercase() == value?.lowercase()
            }
    }
}
