/*
 * Holds one event entry with its ids and funny-bits amount, all nullable.
 */
package com.orange.contultauorange.model.funnybits

data class UserEvent(
    var id: Long?,
    var eventId: Long?,
    var funnyBits: Long?
)
