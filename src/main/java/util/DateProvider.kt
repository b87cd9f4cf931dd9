package util

import app.util.formatDate
import java.util.Calendar
import java.util.Locale

/** The current date and time, and it formatted in Norwegian. */
object DateProvider {
    /**
     * A new Calendar on every call, in the default time zone and locale.
     */
    fun now(): Calendar = Calendar.getInstance()

    fun format(pattern: String): String = now().time.formatDate(pattern, Locale("nb", "NO"))
}
