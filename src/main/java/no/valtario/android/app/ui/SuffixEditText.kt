/*
 * EditText that draws a suffix string right after the typed text on the first line. onDraw
 * measures the current text with the view's paint, adds left padding, and draws the suffix at the
 * first line's baseline; assigning suffix requests a redraw.
 */
package no.valtario.android.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SuffixEditText : AppCompatEditText {
    /**
     * Reused buffer, overwritten on every draw.
     */
    val textBounds: Rect = Rect()

    /**
     * suffix of text wanted to be displayed
     */
    var suffix: String = ""
        set(value) {
            field = value
            postInvalidate()
        }

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, androidx.appcompat.R.attr.editTextStyle)
    constructor(context: Context, attributes: AttributeSet?, defaultStyleAttributes: Int) : super(
        context,
        attributes,
        defaultStyleAttributes
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.apply {
            val valueString = text.toString()
            // Measures the whole string as one run, so with empty text the width is 0 and the
            // suffix starts at paddingLeft.
            getTextBounds(valueString, 0, text?.length ?: 0, textBounds)
            val textWidth = textBounds.width() + paddingLeft + 0f
            /**
             * baseline of the first line
             */
            val firstLineBaseline = getLineBounds(0, null)
            /**
             * draw suffix text on canvas
             */
            canvas.drawText(suffix, textWidth, firstLineBaseline.toFloat(), this)
        }
    }
}
