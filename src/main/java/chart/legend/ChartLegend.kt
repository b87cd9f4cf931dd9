/*
 * Draws a line chart on a Compose Canvas and places a legend above, below, before or after it,
 * depending on the chart data's legend position. Legend derives the y range and y labels from the
 * series values, then draws grid lines, x labels, one path per series and a vertical selection
 * line. Taps and horizontal drags map the pointer's x position to the nearest point index, store
 * it as state and report it through onSelect. The private helpers decide whether x labels must be
 * thinned, find the nearest point and measure text height.
 */
package chart.legend

import android.graphics.Paint

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import chart.ChartData
import chart.ChartData.ChartSeries
import chart.ChartData.ChartSeries.Point
import chart.ChartLabel
import chart.legend.builder.buildLegendEntries
import chart.legend.model.LegendEntry
import chart.legend.model.LegendPosition
import chart.legend.ui.HorizontalLegend
import chart.legend.ui.VerticalLegend

import kotlin.math.abs

@Composable
fun Legend(
    height: Dp? = null,
    data: ChartData,
    onSelect: ((Int, List<ChartSeries>) -> Unit)? = null,
    content: (@Composable (position: LegendPosition, legendEntries: List<LegendEntry>) -> Unit)? = { position, entries ->
        LegendAt(position, entries)
    }
) {
    // Legend entries are rebuilt only when data changes, not on every recomposition.
    val legendEntries = remember(data) { buildLegendEntries(data, data.legendStyle) }
    // maxOf throws on an empty series list, so data must hold at least one series; a series
    // without points counts as index 0.
    val maxIndex = data.series.maxOf { series -> series.points.maxOfOrNull { it.index } ?: 0 }
    var ymax = data.series.maxOf { series -> series.points.maxOfOrNull { it.value } ?: 0f }
    var selectedX by remember { mutableStateOf<Float?>(null) }
    val minValue = data.series.minOf { series -> series.points.minOfOrNull { it.value } ?: 0f }
    // For stacked charts the axis starts 5% below the smallest value (minValue 200 gives ymin
    // 190); otherwise the axis starts at 0.
    val ymin = if (data.isStacked) minValue - 0.05f * minValue else 0f
    val yLabels: List<ChartLabel> = if (data.hasAxis) {
        // Int.MAX_VALUE is treated as no limit and falls back to five labels.
        val labelCount = if (data.maxLabels == Int.MAX_VALUE) 5 else data.maxLabels
        // Leaves some headroom above the largest value before splitting the range into labels
        val step = (ymax.toDouble() + (0.1 - ymin / ymax * 0.1) * ymax - ymin) / (labelCount - 1)
        (0 until labelCount).map { index ->
            val labelValue = (index * step + ymin).toInt()
            // Values are truncated to Int; with ymax 100, ymin 0 and five labels, step is 110 / 4
            // = 27.5, which gives labels 0, 27, 55, 82 and 110. Values of 1000 or more are shown
            // in whole thousands, so 2500 becomes "2K".
            ChartLabel(labelValue, if (labelValue < 1000) labelValue.toString() else "${labelValue / 1000}K")
        }
    } else if (data.isStacked) {
        // Stacked charts without an axis drop supplied labels below the smallest value, because
        // yOf would place them below the plot area.
        data.labels().filter { it.value >= minValue }
    } else {
        data.labels()
    }
    // When the top label is at or above the data maximum, ymax is raised to that label so the
    // label sits on the top edge. In the example above, ymax becomes 110.
    val labelsReachMax = yLabels.isNotEmpty() && yLabels.maxOf { it.value.toFloat() } >= ymax
    if (labelsReachMax) {
        ymax = yLabels.maxOf { it.value.toFloat() }
    }

    // maxWidth is the full available width and is used as the resting target of the selection
    // animation.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val chartWidth = maxWidth
        Column {
            if (data.legendPosition == LegendPosition.Top && content != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = data.legendAlignment.toHorizontalArrangement()
                ) {
                    content(data.legendPosition, legendEntries)
                }
                Spacer(Modifier.height(data.legendSpacing))
            }
            // With nothing selected, the animation heads to the right edge. The line is drawn only
            // while selectedX is non-null, so this target only shapes where a new selection
            // animates from.
            val animatedSelectedX by animateFloatAsState(
                selectedX ?: with(LocalDensity.current) { chartWidth.toPx() }
            )
            Row(
                modifier = Modifier.wrapContentHeight(),
                verticalAlignment = data.legendAlignment.toVerticalAlignment()
            ) {
                if (data.legendPosition == LegendPosition.Start && content != null) {
                    Column(modifier = Modifier.wrapContentWidth().padding(end = data.legendSpacing)) {
                        content(data.legendPosition, legendEntries)
                    }
                }
                // weight(1f) gives the chart whatever width a Start or End legend leaves free.
                val chartModifier = Modifier.weight(1f).fillMaxWidth()
                // A given height fixes the chart's height; without one the chart fills the row's
                // height.
                Column(modifier = if (height != null) chartModifier.height(height) else chartModifier.fillMaxHeight()) {
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(data.style.backgroundColor)
                            .pointerInput(data) {
                                detectTapGestures { offset ->
                                    val step = size.width.toFloat() / maxIndex
                                    nearestPoint(step, offset.x, data.series)?.let { point ->
                                        selectedX = point.index * step
                                        onSelect?.invoke(point.index, data.series)
                                    }
                                }
                            }
                            .pointerInput(data) {
                                // Dragging updates the selection continuously, and ending the drag
                                // clears it. A tap's selection stays until a later drag ends.
                                detectHorizontalDragGestures(onDragEnd = { selectedX = null }) { change, _ ->
                                    val step = size.width.toFloat() / maxIndex
                                    nearestPoint(step, change.position.x, data.series)?.let { point ->
                                        selectedX = point.index * step
                                        onSelect?.invoke(point.index, data.series)
                                    }
                                }
                            }
                    ) {
                        val paint = Paint().apply {
                            // CENTER alignment makes every drawText x coordinate the horizontal
                            // center of the text.
                            textSize = 12.sp.toPx()
                            textAlign = Paint.Align.CENTER
                        }
                        // The bottom strip, one text line high, is kept free for the x labels.
                        val chartHeight = size.height - textHeight(paint)
                        val step = size.width / maxIndex
                        val range = ymax - ymin
                        // Maps ymin to the bottom of the plot area and ymax to 0. With range 110
                        // and chartHeight 220, value 55 maps to 110.
                        fun yOf(value: Float) = chartHeight - (value - ymin) / range * chartHeight

                        yLabels.forEach { label ->
                            val y = yOf(label.value.toFloat())
                            drawLine(Color.LightGray, Offset(0f, y), Offset(size.width, y))
                            // Centering at half the text width makes the label start at the left
                            // edge; its baseline rests on the grid line.
                            drawContext.canvas.nativeCanvas.drawText(label.text, paint.measureText(label.text) / 2, y, paint)
                        }
                        // No label marks the maximum, so draw its line separately
                        if (!labelsReachMax) {
                            drawLine(Color.LightGray, Offset(0f, yOf(ymax)), Offset(size.width, yOf(ymax)))
                        }

                        // Each label's left edge is its centered position, so the overlap checks
                        // compare real extents.
                        val xLabels = (0..maxIndex).map { index ->
                            val width = paint.measureText(index.toString())
                            LabelLayout(offset = index * step - width / 2, size = width)
                        }
                        // Skip every other x label when they would not fit side by side
                        val every = if (xLabels.checkOverlapping() || xLabels.checkTotalExceeding(size.width, 4.dp.toPx())) 2 else 1
                        xLabels.forEachIndexed { index, _ ->
                            if (index % every == 0) {
                                drawContext.canvas.nativeCanvas.drawText(
                                    index.toString(), index * step, size.height - paint.fontMetrics.descent, paint
                                )
                            }
                        }

                        data.series.forEach { series ->
                            val path = Path()
                            // Points are sorted by index so each path runs left to right; the
                            // first point starts the path.
                            series.points.sortedBy { it.index }.forEachIndexed { index, point ->
                                val x = point.index * step
                                val y = yOf(point.value)
                                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                            }
                            drawPath(path, series.color, style = Stroke(width = 2.dp.toPx()))
                        }

                        // Reading selectedX here means the canvas redraws whenever the selection
                        // changes.
                        if (selectedX != null) {
                            drawLine(Color.Gray, Offset(animatedSelectedX, 0f), Offset(animatedSelectedX, chartHeight))
                        }
                    }
                }
                // End legend is drawn after the chart so it sits to the chart's right in the row.
                if (data.legendPosition == LegendPosition.End && content != null) {
                    Column(modifier = Modifier.padding(start = data.legendSpacing).wrapContentWidth()) {
                        content(data.legendPosition, legendEntries)
                    }
                }
            }
            // Bottom legend follows the chart row, separated by the same spacing as the Top
            // legend.
            if (data.legendPosition == LegendPosition.Bottom && content != null) {
                Spacer(Modifier.height(data.legendSpacing))
                Row(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    horizontalArrangement = data.legendAlignment.toHorizontalArrangement()
                ) {
                    content(data.legendPosition, legendEntries)
                }
            }
        }
    }
}

@Composable
fun LegendAt(position: LegendPosition, entries: List<LegendEntry>) {
    // Positions other than the four sides render no legend.
    when (position) {
        LegendPosition.Start,
        LegendPosition.End -> VerticalLegend(legendEntries = entries)
        LegendPosition.Top,
        LegendPosition.Bottom -> HorizontalLegend(legendEntries = entries)
        else -> {}
    }
}

/**
 * Neighbours overlap when one label's right edge reaches the next label's offset, so labels that
 * just touch also count.
 */
private fun List<LabelLayout>.checkOverlapping(): Boolean {
    val overlaps = mutableListOf<Int>()
    forEachIndexed { index, label ->
        if (index != lastIndex) {
            if (label.offset + label.size >= this[index + 1].offset) {
                overlaps.add(index)
                // This only moves on to the next label, so every adjacent pair is checked.
                return@forEachIndexed
            }
        }
    }
    // Any single overlapping pair is enough to thin the labels.
    return overlaps.size > 0
}

/**
 * Adds each label width plus one gap; five 30-wide labels with a gap of 4 total 170, which is
 * compared against the canvas width.
 */
private fun List<LabelLayout>.checkTotalExceeding(availableWidth: Float, defaultGap: Float): Boolean {
    var total: Double = 0.0
    forEach {
        total += it.size + defaultGap
    }
    return total > availableWidth
}

// Picks, over all series, the point whose scaled position lies closest to the given one
private fun nearestPoint(step: Float, x: Float, series: List<ChartSeries>): Point? =
    series.map { oneSeries ->
        oneSeries.points.minByOrNull { abs(it.index * step - x) }
    }.filterNotNull().minByOrNull { abs(it.index * step - x) }

/**
 * ascent is negative, so descent minus ascent plus leading gives the full line height.
 */
private fun textHeight(paint: Paint) = paint.fontMetrics.run { descent - ascent + leading }

/** Where an x-axis label starts and how wide it is. */
private class LabelLayout(val offset: Float, val size: Float)
