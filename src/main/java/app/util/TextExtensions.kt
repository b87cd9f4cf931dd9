/*
 * Text helpers for an EditText watcher, account-number and amount formatting with space
 * separators, two-decimal rounding, and small resource and class-name accessors.
 */
package app.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Only afterTextChanged is forwarded, and the returned watcher lets the caller detach it later
 * with removeTextChangedListener.
 */
inline fun EditText.addAfterTextChangedListener(
    crossinline afterTextChanged: (String) -> Unit
): TextWatcher {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    addTextChangedListener(watcher)
    return watcher
}

fun String?.formatAccountNumber(): String {
    return when {
        isNullOrEmpty() -> ""
        // An 11-character string is split 4-2-5, so "12345678903" becomes "1234 56 78903"; other
        // lengths come back unchanged.
        length == 11 -> this.substring(0, 4).plus(" ").plus(this.substring(4, 6)).plus(" ").plus(this.substring(6))
        else -> this.toString()
    }
}

fun String?.formatAmount(): String {
    if (isNullOrEmpty()) return ""

    val formatter = NumberFormat.getNumberInstance(Locale.US)
    val amount = this.replace(" ", "")

    // A leading decimal point gets a zero in front of it
    val adjustedAmount = if (amount.startsWith(".")) {
        amount.replaceFirst(".", "0.")
    } else {
        amount
    }

    return if (adjustedAmount.isNotBlank()) {
        // US grouping commas become spaces and at most three fraction digits are kept, so
        // "1234567.891" gives "1 234 567.891"; non-numeric input throws NumberFormatException.
        formatter.format(adjustedAmount.toDouble()).replace(",", " ")
    } else {
        ""
    }
}

fun getStringResource(id: Int, context: Context): String = context.getString(id)

fun Double.roundToTwoDecimals(): Double =
    BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T.getSimpleClassName(): String = javaClass.simpleName

fun String?.formatAmountWithLabels(withHeader: String = "", withFooter: String = ""): String {
    if (isNullOrEmpty()) return "Ikke tilgjengelig"

    // The catch returns the raw input when formatAmount cannot parse it, for example "abc".
    return try {
        "$withHeader ${formatAmount()} kr $withFooter"
    } catch (e: NumberFormatException) {
        this.toString()
    }
}
