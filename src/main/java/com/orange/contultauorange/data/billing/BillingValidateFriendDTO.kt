/*
 * Groups three nullable values, so callers must handle null for each.
 */
package com.orange.contultauorange.data.billing

data class BillingValidateFriendDTO(
    val valid: Boolean?,
    val type: String?,
    val canRequestBalance: Boolean?
)
