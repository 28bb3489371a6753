/*
 * Holds a profile's three fields, each nullable, so every reader must null-check.
 */
package com.orange.contultauorange.data.alvanex

data class EligibleProfileDTO(
    val ssoId: String?,
    val name: String?,
    val ocn: String?
)
