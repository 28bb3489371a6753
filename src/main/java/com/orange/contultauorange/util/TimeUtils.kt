/*
 * Formats and compares "HH:mm" times and parses "dd-MM-yyyy HH:mm" timestamps with shared
 * SimpleDateFormat instances. Parse failures never throw. parseDateTime falls back to the current
 * time, and subtractOneMinute falls back to "23:59".
 */
package com.orange.contultauorange.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {
    private const val HOUR_FORMAT = "HH:mm"
    private const val DATE_FORMAT = "dd-MM-yyyy HH:mm"

    private val hourFormat = SimpleDateFormat(HOUR_FORMAT, KeyboardUtils.locale)
    private val dateTimeFormat = SimpleDateFormat(DATE_FORMAT, KeyboardUtils.locale)

    /**
     * Example: "9" and "5" give "09:05". Non-numeric input throws NumberFormatException, and the
     * lenient Calendar rolls out-of-range values over.
     */
    fun formatHourMinutes(hour: String, minutes: String): String {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour.toInt())
            set(Calendar.MINUTE, minutes.toInt())
        }
        return hourFormat.format(calendar.time)
    }

    /**
     * Compares as strings, so all three values must be zero-padded "HH:mm". For example, "09:30"
     * lies between "08:00" and "17:00", but "9:30" does not.
     */
    fun isServerHourInRange(serverHour: String, start: String, end: String) =
        serverHour.isBetween(start, end)

    fun parseDateTime(dateTime: String?): Date =
        try {
            dateTimeFormat.parse(dateTime)
        } catch (ex: Exception) {
            Calendar.getInstance().time
        }

    /**
     * Calendar arithmetic wraps around midnight, so "00:00" becomes "23:59", and "10:00" becomes
     * "09:59".
     */
    fun subtractOneMinute(hour: String): String =
        try {
            val date = hourFormat.parse(hour)
            Calendar.getInstance().apply { time = date }
                .run { add(Calendar.MINUTE, -1); time }
                .run { hourFormat.format(this) }
        } catch (ex: Exception) {
            "23:59"
        }

    private fun String.isBetween(start: String, end: String) =
        start <= this && this <= end
}
