package com.orange.contultauorange.fragment.developer

/**
 * One line of the device log: level letter (D, E, I, W...), tag and message.
 */
data class LogEntry(
    val level: String?,
    val tag: String?,
    val message: String?
)
