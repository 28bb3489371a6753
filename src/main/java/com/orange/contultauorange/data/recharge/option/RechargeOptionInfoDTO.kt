/*
 * Pairs a link key with its display text; both fields are declared non-nullable.
 */
package com.orange.contultauorange.data.recharge.option

data class RechargeOptionInfoDTO(
    val hrefKey: String,
    val hrefText: String
)
