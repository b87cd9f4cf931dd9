/*
 * Sets a TextView's text only when the new string differs from the current one.
 */
package app.util

import android.widget.TextView

fun TextView.setTextIfChanged(newText: String) {
    if (text.toString() != newText) setText(newText)
}
