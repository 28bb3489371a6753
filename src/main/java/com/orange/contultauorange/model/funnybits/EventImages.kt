/*
 * Holds an event's primary key and three optional image strings.
 */
package com.orange.contultauorange.model.funnybits

class EventImages(
    var primaryKey: Int,
    val icon: String?,
    val bitIcon: String?,
    val bigBitIcon: String?
)
