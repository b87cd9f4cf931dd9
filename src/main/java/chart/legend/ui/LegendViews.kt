/*
 * Draws legend entries either in a row or in a column, in list order. Both use the same item: a
 * small coloured circle followed by the entry's text at its style's size.
 */
package chart.legend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chart.legend.model.LegendEntry

@Composable
fun HorizontalLegend(legendEntries: List<LegendEntry>) {
    Row { legendEntries.forEach { LegendItem(it) } }
}

@Composable
fun VerticalLegend(legendEntries: List<LegendEntry>) {
    Column { legendEntries.forEach { LegendItem(it) } }
}

@Composable
private fun LegendItem(entry: LegendEntry) {
    // Centres the dot vertically against the text, with 4 dp of padding around each item.
    Row(modifier = Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        // An 8 dp dot filled with the entry's colour in a circular shape.
        Box(Modifier.size(8.dp).background(entry.color, CircleShape))
        Text(entry.text, modifier = Modifier.padding(start = 4.dp), fontSize = entry.style.textSize)
    }
}
