package push

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of notifications and updates: a date of today shows as the given label (or its time when
 * the label is empty), other days as day.month.year.
 */
object DateFormatter {

    @JvmStatic
    fun format(date: Date?, todayLabel: String): String {
        date ?: return ""
        return if (isToday(date)) {
            if (todayLabel.isEmpty()) formatTime(date) else "$todayLabel ${formatTime(date)}"
        } else {
            "${formatDate(date, todayLabel)} ${formatTime(date)}"
        }
    }

    @JvmStatic
    fun formatDate(date: Date?, todayLabel: String): String {
        date ?: return ""
        if (isToday(date) && todayLabel.isNotEmpty()) return todayLabel
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun formatTime(date: Date?): String {
        date ?: return ""
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }

    private fun isToday(date: Date): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
