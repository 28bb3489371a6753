/*
 * Pairs a nullable prize status with a nullable OTP error code.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecValidateOtpResponseDTO(
    val status: JalnetecPrizeStatusType?,
    val errorCode: OTPErrorCode?
)
