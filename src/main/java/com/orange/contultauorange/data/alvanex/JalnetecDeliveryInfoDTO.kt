/*
 * Holds delivery address, full name and extra info, each nullable.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecDeliveryInfoDTO(
    val addressLine: String?,
    val fullName: String?,
    val additionalInfo: String?,
)
