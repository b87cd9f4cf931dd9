/*
 * Formats numbers through one shared DecimalFormat that groups digits in threes with a
 * non-breaking space, so 1234567 becomes "1 234 567".
 */
package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Double.formatDouble(): String = numberFormat.format(this)

fun Int.formatInt(): String = numberFormat.format(this)

fun Long.formatLong(): String = numberFormat.format(this)

/**
 * The pattern has no fraction digits, so 2.5 formats as "2" under the default half-even rounding.
 */
private val numberFormat: DecimalFormat = DecimalFormat(
    "###,###",
    DecimalFormatSymbols().apply { groupingSeparator = '\u00A0' }
)

fun Float.formatFloat(): String = numberFormat.format(this)

fun Long.toFormattedCurrencyString(): String = formatLong()
