/*
 * Describes a transfer request with a non-null source, destination and whole-euro amount.
 */
package com.orange.contultauorange.data.recharge

data class RechargeTransferRequestDTO(
    val msisdnSrc: String,
    val amountEUR: Int,
    val msisdnDest: String
)
