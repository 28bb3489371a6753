/*
 * Holds how a recharge is paid; the two flags are mutable, unlike the other fields.
 */
package com.orange.contultauorange.data.recharge

data class RechargePaymentDTO(
    val type: RechargePaymentType?,
    val chargeDestination: String?,
    val returnUrl: String?,
    var useDefaultCard: Boolean?,
    var isReusable: Boolean?
)
