/*
 * Holds the request identifiers and the manual and automatic card payment responses of a recharge,
 * each possibly null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeResponseDTO(
    val rechargeRequestId: String?,
    val recurrentRechargeRequestId: String?,
    val manualPaymentResponse: RechargeCardManualResponseDTO?,
    val automaticPaymentResponse: RechargeCardAutomaticResponseDTO?
)
