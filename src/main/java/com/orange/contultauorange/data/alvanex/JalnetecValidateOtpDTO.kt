/*
 * Carries the confirmation code as a required, non-null string.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecValidateOtpDTO(
    val confirmationCode: String
)
