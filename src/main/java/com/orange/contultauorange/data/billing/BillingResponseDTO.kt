/*
 * Wraps a numeric status, message and arrived flag around optional BillingDataDTO data.
 */
package com.orange.contultauorange.data.billing

data class BillingResponseDTO (
    val status: Int?,
    val message: String?,
    val arrived: Boolean?,
    val data: BillingDataDTO?
)
