package com.orange.contultauorange.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private val CALENDAR_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss")

/**
 * Parses a server timestamp (ISO-8601, with or without offset). Unparseable text gives the current time.
 */
fun toCalendar(value: String): Calendar {
    val calendar = Calendar.getInstance()
    for (pattern in CALENDAR_PATTERNS) {
        try {
            calendar.time = SimpleDateFormat(pattern, Locale.US).parse(value) ?: continue
            return calendar
        } catch (e: ParseException) {
        }
    }
    return calendar
}
