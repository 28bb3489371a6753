/*
 * Date helpers built on Calendar in the default time zone. addToDate shifts a date by any Calendar
 * field. nextReminderDate keeps the date's day of month and moves it into the current month or the
 * next one, at 10:00.
 */
package com.orange.contultauorange.util.extensions

import java.util.Calendar
import java.util.Date

fun Date.addToDate(calendarPlace: Int, value: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this

    // Calendar.add carries overflow into larger fields. For example, adding 1 to MONTH on 31
    // January clamps to the last day of February.
    cal.add(calendarPlace, value)
    return Date(cal.timeInMillis)
}

fun Date.nextReminderDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val now = Calendar.getInstance()
    now.time = Date()
    // After this date's day of month, or from 10:00 on that day, the reminder moves to next month.
    // The time becomes 10:00.
    if (now.get(Calendar.DATE) > calendar.get(Calendar.DATE)
        || (now.get(Calendar.DATE) == calendar.get(Calendar.DATE)
            && now.get(Calendar.HOUR_OF_DAY) >= 10)) {
        if (now.get(Calendar.MONTH) == 12) {
            calendar.set(Calendar.YEAR, now.get(Calendar.YEAR) + 1)
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
        } else {
            calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
            calendar.set(Calendar.MONTH, now.get(Calendar.MONTH) + 1)
        }
    } else {
        // Example: the date's day is the 20th and it is now the 5th at 09:00. The reminder falls
        // on the 20th of this month.
        calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, now.get(Calendar.MONTH))
    }
    // Only hour and minute are reset, so seconds and milliseconds stay those of the original date.
    calendar.set(Calendar.HOUR_OF_DAY, 10)
    calendar.set(Calendar.MINUTE, 0)
    return Date(calendar.timeInMillis)
}
