package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as text in [pattern] (the API's yyyy-MM-dd by default); no date gives "". */
fun Date?.formatDate(pattern: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()): String =
    this?.let { SimpleDateFormat(pattern, locale).format(it) }.orEmpty()

@JvmName("formatDateOf")
fun formatDate(date: Date?, pattern: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()) = date.formatDate(pattern, locale)

object DateUtils {
    fun currentDate() = Date().formatDate("dd.MM.yyyy")
}
