/*
 * Describes a chart: series of indexed points, axis and grid styles, and legend placement and
 * looks. labels derives the y-axis scale from the largest point value across all series.
 * LegendAlignment maps a single setting onto either a Row arrangement or a Column alignment, so
 * one setting serves a legend laid out either way.
 */
package chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chart.legend.model.LegendPosition
import chart.legend.model.LegendStyle

/** A chart's series and axes, drawn by [chart.legend.Legend]. */
class ChartData(
    val series: List<ChartSeries>,
    val xAxisLabels: List<String> = emptyList(),
    val yAxisSteps: Int = 4,
    val yAxisGroupLeft: AxisStyle = AxisStyle.create(),
    val squashXAxis: Boolean = false,
    val leftGrid: GridStyle = GridStyle.None,
    val animateEntry: Boolean = false,
    val limitToPadding: Boolean = false,
    val isStacked: Boolean = false,
    val hasAxis: Boolean = true,
    val maxLabels: Int = yAxisSteps + 1,
    val legendPosition: LegendPosition = LegendPosition.None,
    val legendAlignment: LegendAlignment = LegendAlignment.Start,
    val legendSpacing: Dp = 8.dp,
    val legendStyle: LegendStyle = LegendStyle(),
    val style: ChartStyle = ChartStyle(),
) {
    /** The y-axis labels: [yAxisSteps] even steps from 0 to the largest value. */
    fun labels(): List<ChartLabel> {
        // When there are no points at all, max falls back to 0 and every label is 0.
        val max = series.flatMap { it.points }.maxOfOrNull { it.value } ?: 0f
        // Produces yAxisSteps + 1 labels, which matches the default of maxLabels.
        return (0..yAxisSteps).map { step ->
            val value = (max * step / yAxisSteps).toInt()
            ChartLabel(value, value.toString())
        }
    }

    class ChartSeries(
        val name: String,
        val points: List<Point>,
        val fillColor: Color,
        val lineWidth: Dp,
        val isCurved: Boolean = false,
    ) {
        /**
         * color mirrors fillColor, so one colour serves both the series fill and its legend entry.
         */
        val color: Color get() = fillColor

        class Point(val index: Int, val value: Float)
    }
}

class ChartLabel(val value: Int, val text: String)

class ChartStyle(val backgroundColor: Color = Color.Transparent)

/**
 * The private constructor forces creation through create, which defaults to a gray axis, gray
 * labels and a light gray grid.
 */
class AxisStyle private constructor(val axisColor: Color, val labelColor: Color, val gridColor: Color) {
    companion object {
        fun create(axisColor: Color = Color.Gray, labelColor: Color = Color.Gray, gridColor: Color = Color.LightGray) =
            AxisStyle(axisColor, labelColor, gridColor)
    }
}

sealed class GridStyle {
    object None : GridStyle()
}

enum class LegendAlignment {
    Start, Center, End;

    fun toHorizontalArrangement(): Arrangement.Horizontal = when (this) {
        Start -> Arrangement.Start
        Center -> Arrangement.Center
        End -> Arrangement.End
    }

    /**
     * When the legend is stacked vertically, Start maps to the top and End maps to the bottom.
     */
    fun toVerticalAlignment(): Alignment.Vertical = when (this) {
        Start -> Alignment.Top
        Center -> Alignment.CenterVertically
        End -> Alignment.Bottom
    }
}
