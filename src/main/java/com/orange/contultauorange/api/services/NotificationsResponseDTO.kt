/*
 * Response of the notifications list call; userItems may be null.
 */
package com.orange.contultauorange.api.services

import com.orange.contultauorange.notifications.model.NotificationDTO

data class NotificationsResponseDTO(
        val userItems: List<NotificationDTO>?
)
