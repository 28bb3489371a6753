/*
 * Holds four balance amounts as nullable Doubles, so any may be missing.
 */
package com.orange.contultauorange.data.billing

data class BalanceDataDTO(
    val totalBalanceAmount: Double?,
    val serviceBalanceAmount: Double?,
    val installmentsBalanceAmount: Double?,
    val omyLatePenalty: Double?
)
