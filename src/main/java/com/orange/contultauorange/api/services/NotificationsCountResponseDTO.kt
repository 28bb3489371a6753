/*
 * Response of the unread-count call with new and total item counts.
 */
package com.orange.contultauorange.api.services

data class NotificationsCountResponseDTO(
        val newItems: Int? = 0,
        val totalItems: Int? = 0
)
