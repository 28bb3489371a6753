package com.orange.contultauorange.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the server's date-times ("2020-01-31T10:00:00+02:00", with or without the zone) into a
 * calendar in Bucharest time.
 */
object DateParser {

    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    @Throws(ParseException::class)
    fun parse(text: String): Calendar {
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Europe/Bucharest")
                isLenient = false
            }
            try {
                val date = format.parse(text) ?: continue
                return Calendar.getInstance(TimeZone.getTimeZone("Europe/Bucharest")).apply { time = date }
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw ParseException("Unparseable date: $text", 0)
    }
}
