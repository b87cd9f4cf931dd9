package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The current date and time, and it formatted in Norwegian. */
object DateProvider {
    fun now(): Calendar = Calendar.getInstance()

    fun format(pattern: String): String = SimpleDateFormat(pattern, Locale("nb", "NO")).format(now().time)
}
