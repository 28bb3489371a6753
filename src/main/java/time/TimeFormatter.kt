package time

import java.util.concurrent.TimeUnit

/**
 * Formats a duration as days, hours and minutes ("1z 2h 3m"); parts equal to zero are left out.
 */
object TimeFormatter {

    @JvmStatic
    fun formatMillis(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        return listOf("z" to days, "h" to hours, "m" to minutes)
            .filter { it.second > 0 }
            .joinToString(" ") { "${it.second}${it.first}" }
    }
}
