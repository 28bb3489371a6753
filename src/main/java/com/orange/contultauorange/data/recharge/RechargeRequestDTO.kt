/*
 * Gathers every parameter of a recharge request, including payment and address details and a
 * one-time code with its token; every field is nullable.
 */
package com.orange.contultauorange.data.recharge

/**
 * acceptMultipleRecharge defaults to null, so callers may leave it out.
 */
data class RechargeRequestDTO(
    val rechargeType: String?,
    val optionId: Int?,
    val amountInEuro: Int?,
    val recurrenceConfirmation: Boolean?,
    val skipThisMonth: Boolean?,
    val msisdnDestination: String?,
    val payment: RechargePaymentDTO?,
    val addressData: RechargeAddressDTO?,
    val rechargeNow: Boolean?,
    val scheduleRechargeOnDate: Int?,
    val otp: String?,
    val otpToken: String?,
    val acceptMultipleRecharge:Boolean? = null
)
