/*
 * Handles dates for the chat in the Europe/Bucharest time zone. Two shared formatters (time and
 * full date) reset that zone on every read, and day checks compare year and day-of-year in the
 * same zone. A private lambda parses timestamp strings with a numeric zone offset and yields null
 * on bad input.
 */
package ro.fenroren.chatasyncorange.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {

  private val bucharestTimeZone = TimeZone.getTimeZone("Europe/Bucharest")

  /**
   * Returns null for null input or for text that fails to parse, and builds a new SimpleDateFormat
   * on each call.
   */
  private val dateFormatToDate: (String?) -> Date? = { date ->
    date?.let {
      try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", java.util.Locale.US).parse(it)
      } catch (exception: ParseException) {
        null
      }
    }
  }

  // Shared instance; the time zone is reset on every access
  val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", locale)
    get() {
      field.timeZone = bucharestTimeZone
      return field
    }

  val fullDateFormat: SimpleDateFormat = SimpleDateFormat("dd MMMM yyyy", locale)
    get() {
      field.timeZone = TimeZone.getTimeZone("Europe/Bucharest")
      return field
    }

  /**
   * Uses the default pattern and locale, and no time zone is set here.
   */
  val defaultFormat = SimpleDateFormat()

  /**
   * A null date is never today, unlike isSameDay, which treats null as a match.
   */
  fun isToday(date: Date?): Boolean {
    if (date == null) return false
    return isSameDay(date, Date())
  }

  fun isSameDay(date: Date?, otherDate: Date?): Boolean {
    // Either date being null counts as the same day.
    if (date == null || otherDate == null) return true
    val currentCalendar = Calendar.getInstance(bucharestTimeZone)
    currentCalendar.time = date
    val previousCalendar = Calendar.getInstance(bucharestTimeZone)
    previousCalendar.time = otherDate

    // Both dates are read in Bucharest time, so two instants one hour apart that cross local
    // midnight give different days even if they fall on one UTC day.
    return currentCalendar.get(Calendar.YEAR) == previousCalendar.get(Calendar.YEAR) &&
        currentCalendar.get(Calendar.DAY_OF_YEAR) == previousCalendar.get(Calendar.DAY_OF_YEAR)
  }
}
