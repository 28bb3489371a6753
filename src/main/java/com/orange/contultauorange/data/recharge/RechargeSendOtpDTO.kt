/*
 * Carries whether the OTP SMS was sent; smsSent may be null.
 */
package com.orange.contultauorange.data.recharge

data class RechargeSendOtpDTO(
    val smsSent: Boolean?
)
