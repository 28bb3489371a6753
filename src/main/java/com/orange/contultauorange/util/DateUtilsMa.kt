/*
 * Provides date formatters built with the shared locale from LocaleProvider. createFormat adds the
 * Europe/Bucharest time zone, so patterns built through it format and parse in Romanian local
 * time. The preset formatters keep the default time zone.
 */
package com.orange.contultauorange.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtilsMa {

    /**
     * MMMM yields the full month name in that locale.
     */
    val dayAndMonthAndYearSdf =
        SimpleDateFormat("dd-MMMM-yyyy", locale)
    val hourAndMinuteSdf =
        SimpleDateFormat("HH:mm", locale)
    val defaultSdf = SimpleDateFormat()

    private val timeZone = TimeZone.getTimeZone("Europe/Bucharest")

    fun createFormat(dateFormat: String): SimpleDateFormat {
        return SimpleDateFormat(dateFormat, locale).apply {
            timeZone = TimeZone.getTimeZone("Europe/Bucharest")
        }
    }

    private val dateFormatToDate: (String?) -> Date? = { date ->
        try {
            date?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US).parse(date) }
        } catch (e: ParseException) {
            null
        }
    }
}
