/*
 * Maps each series, in order, to a legend entry holding its name and colour, with the given style.
 */
package chart.legend.builder

import chart.ChartData
import chart.legend.model.LegendEntry
import chart.legend.model.LegendStyle

fun buildLegendEntries(data: ChartData, style: LegendStyle): List<LegendEntry> =
    data.series.map { LegendEntry(it.name, it.color, style) }
