/*
 * Wraps one BillingCardDTO under data, which, unlike the card's fields, is non-nullable.
 */
package com.orange.contultauorange.data.billing

data class BillingCardResponseDTO(
    val data: BillingCardDTO
)
