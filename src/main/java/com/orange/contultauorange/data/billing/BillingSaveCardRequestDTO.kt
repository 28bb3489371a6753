/*
 * Holds a single nullable merchantTransactionId and nothing else.
 */
package com.orange.contultauorange.data.billing

data class BillingSaveCardRequestDTO(
    val merchantTransactionId: String?
)
