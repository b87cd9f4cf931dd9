/*
 * Builds the chart one bar at a time. Each setData call appends a vertical LinearLayout whose
 * child weights turn segment fractions into heights and files it by age. select and deselectAll
 * change only alpha and selectedAge, and clear empties the views and the map before a redraw.
 */
package no.valtario.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The forecast's stacked bars, one per age, side by side. A tap on a bar selects it (the others dim)
 * and reports its age; a tap on the only selected bar selects none and reports that.
 */
class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * fraction is the segment's share of the bar's full height and is used directly as a layout
     * weight.
     */
    class Segment(val value: Long, val fraction: Float, @ColorRes val colorRes: Int)

    private val bars = linkedMapOf<Int, LinearLayout>()
    private var selectedAge: Int? = null

    init {
        orientation = HORIZONTAL
    }

    fun clear() {
        selectedAge = null
        bars.clear()
        removeAllViews()
    }

    fun setData(
        age: Int,
        segments: List<Segment>,
        selected: Boolean,
        onBarSelectedCallback: (Int) -> Unit,
        onBarDeselectedCallback: () -> Unit,
    ) {
        val bar = LinearLayout(context).apply {
            orientation = VERTICAL
            weightSum = 1f
            tag = age
            contentDescription = age.toString()
            // The starting alpha comes only from the selected argument; setData neither reads nor
            // sets selectedAge.
            alpha = if (selected) 1f else DIMMED
        }
        // The first segment stands at the bottom
        bar.addView(View(context), LayoutParams(LayoutParams.MATCH_PARENT, 0, (1f - segments.sumOf { it.fraction.toDouble() }.toFloat()).coerceAtLeast(0f)))
        // Example: fractions 0.5 and 0.3 under weightSum 1 give a top spacer of 0.2, then the 0.3
        // segment, then the 0.5 segment at the bottom. Fractions that add up to more than 1 clamp
        // the spacer to 0.
        segments.reversed().forEach { segment ->
            bar.addView(
                View(context).apply { setBackgroundColor(ContextCompat.getColor(context, segment.colorRes)) },
                LayoutParams(LayoutParams.MATCH_PARENT, 0, segment.fraction)
            )
        }
        // Compares with selectedAge at tap time, not with the selected flag that was given to
        // setData.
        bar.setOnClickListener {
            if (selectedAge == age) {
                deselectAll()
                onBarDeselectedCallback()
            } else {
                select(age, onBarSelectedCallback)
            }
        }
        bars[age] = bar
        addView(bar, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { marginStart = 2; marginEnd = 2 })
    }

    /**
     * Public, so callers can restore a selection; it also runs the callback with the age.
     */
    fun select(age: Int, onBarSelectedCallback: (Int) -> Unit) {
        selectedAge = age
        bars.forEach { (barAge, bar) -> bar.alpha = if (barAge == age) 1f else DIMMED }
        onBarSelectedCallback(age)
    }

    fun deselectAll() {
        selectedAge = null
        bars.values.forEach { it.alpha = 1f }
    }

    fun resetSelection(onReset: () -> Unit) {
        deselectAll()
        onReset()
    }

    private companion object {
        const val DIMMED = 0.4f
    }
}
