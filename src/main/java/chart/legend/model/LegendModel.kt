package chart.legend.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Where a chart's legend stands; None draws none. */
enum class LegendPosition { Top, Start, End, Bottom, None }

/**
 * 12sp, the same size the chart uses for its axis labels.
 */
class LegendStyle(val textSize: TextUnit = 12.sp)

/** One series' name and colour in a chart's legend. */
class LegendEntry(val text: String, val color: Color, val style: LegendStyle)
