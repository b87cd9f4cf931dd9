package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The date as text in [pattern] (the API's yyyy-MM-dd by default); no date gives "". */
fun Date?.formatDate(pattern: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()): String =
    this?.let { SimpleDateFormat(pattern, locale).format(it) }.orEmpty()

/**
 * Renamed for the JVM because this and the extension above would both compile to a static
 * formatDate(Date, String, Locale).
 */
@JvmName("formatDateOf")
fun formatDate(date: Date?, pattern: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()) = date.formatDate(pattern, locale)

object DateUtils {
    // Today in the device's default locale and time zone.
    fun currentDate() = Date().formatDate("dd.MM.yyyy")
}

/** The date's year and month (0-based, as Calendar has them). */
val Date.calendarYear: Int
    get() = Calendar.getInstance().apply { time = this@calendarYear }.get(Calendar.YEAR)

/**
 * Same 0-based month, so January is 0 and December is 11.
 */
val Date.calendarMonth: Int
    get() = Calendar.getInstance().apply { time = this@calendarMonth }.get(Calendar.MONTH)

/**
 * Uses the default locale.
 */
fun Date.toFormattedString(pattern: String): String = formatDate(pattern)

/** The date as the app shows it to people (dd.MM.yyyy). */
fun Date.toDisplayString(): String = formatDate("dd.MM.yyyy")
