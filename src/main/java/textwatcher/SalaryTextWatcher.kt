/*
 * Reformats the salary field after each edit. It keeps only the digits, drops leading zeros, and
 * writes the number back with grouped thousands, leaving the caret at the end. Input of only zeros
 * clears the field.
 */
package textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.digitsOnly
import app.util.formatLong

/** Groups the thousands of the salary the user types (only while the field has focus). */
class SalaryTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (!editText.hasFocus()) return
        val digits = s.toString().digitsOnly().trimStart('0')
        val grouped = if (digits.isEmpty()) "" else digits.toLong().formatLong()
        // The watcher writes only when the text differs and detaches itself while writing, so its
        // own setText does not call it again in a loop.
        if (grouped != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(grouped)
            editText.setSelection(grouped.length)
            editText.addTextChangedListener(this)
        }
    }
}
