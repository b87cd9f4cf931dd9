package accountdetails.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import chart.ChartData
import chart.ChartData.ChartSeries
import chart.legend.Legend

/** The value chart: [Legend] draws it without a legend; a tap or drag on it reports the nearest point's index. */
@Composable
fun Chart(modifier: Modifier, data: ChartData, onSelect: ((Int, List<ChartSeries>) -> Unit)?) {
    Box(modifier) {
        Legend(data = data, onSelect = onSelect, content = null)
    }
}
