/*
 * Carries a nullable validity flag and an optional list of error entries.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecValidateAddressResponseDTO(
    val valid: Boolean?,
    val errors: List<JalnetecValidateErrorCodeDTO>?
)
