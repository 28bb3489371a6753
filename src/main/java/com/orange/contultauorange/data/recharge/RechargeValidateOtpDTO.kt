/*
 * Holds the OTP check result flag and an optional token, both nullable.
 */
package com.orange.contultauorange.data.recharge

data class RechargeValidateOtpDTO(
    val otp: Boolean?,
    val token: String?
)
