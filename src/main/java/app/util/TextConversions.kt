/*
 * String helpers that rewrite URLs, space out digit groups, strip non-digits, append a date-range
 * query and parse dates with a caller-given pattern.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import no.valtario.android.extensionAndUtils.DateParseException

fun String.toPublicUrl(): String {
    return replace("((http://P-).*(\\.internal.hostnet.example:4155))".toRegex(), "https://www.insurer.example")
}

fun String.groupByFour(): String {
    return this.chunked(4).joinToString(" ")
}

fun String.toProductionUrl(): String {
    return replace("http://www.test-insurer.example/", "https://www.test-insurer.example/")
}

fun String.appendDateRange(fraDato: String, tilDato: String): String {
    // Everything from the first { to the last } is removed, so "/x{id}" with "a" and "b" gives
    // "/x?fraDato=a&tilDato=b".
    return "(\\{.*\\})".toRegex().replace(this, "") + "?fraDato=" + fraDato + "&tilDato=" + tilDato
}

fun String.digitsOnly() = this.replace("[^0-9]".toRegex(), "")

fun String.parseDate(format: String): Date {
    return SimpleDateFormat(format, Locale.getDefault()).parse(this) ?: throw DateParseException("Unable to parse date $this to format '$format'")
}
