/*
 * Request body for putNotificationReadState, carrying the markAs state value.
 */
package com.orange.contultauorange.api.services

data class NotificationStateDTO(
        val markAs: String
)
