/*
 * Carries a single nullable amount, so callers must handle its absence.
 */
package com.orange.contultauorange.data.billing

data class BillingCheckBalanceDTO(
    val amount: Double?
)
