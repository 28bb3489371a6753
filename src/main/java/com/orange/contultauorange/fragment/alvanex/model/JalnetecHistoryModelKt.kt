/*
 * Reformats server date strings into dd-MM-yyyy for display, returning the input unchanged when
 * parsing fails.
 */
@file:JvmName("JalnetecHistoryModelKt")

package com.orange.contultauorange.fragment.alvanex.model

import java.text.SimpleDateFormat
import java.util.Locale

fun parseDate(date: String?, group: Boolean = false): String? {
    return try {
        // group selects the date-only pattern; otherwise a timestamp with milliseconds is
        // expected. A null date throws here and ends in the catch, which returns null.
        val simpleDateFormat = SimpleDateFormat(if (group) "yyyy-MM-dd" else "yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        val parsedDate = simpleDateFormat.parse(date)

        val jalnetecDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        jalnetecDateFormat.format(parsedDate)
    } catch (e: Exception) {
        // Unparseable input is returned unchanged
        date
    }
}
