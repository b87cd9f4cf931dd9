/*
 * Renders an account's chart area from a DataState of ChartData, with a row of four period buttons
 * beneath it. The last successful ChartData is kept in remembered state. A later Loading state
 * keeps drawing that data under a shimmering placeholder, while a Failed state drops it and shows
 * an error text instead. Period clicks update a remembered selection index and report the matching
 * Granularity to onGranularitySelected. onPeriodChanged is passed through to Chart untouched.
 */
package accountdetails.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.shimmer
import no.valtario.android.R
import no.valtario.android.evtevio.accountdetails.AccountDetailsActivity.Granularity
import no.valtario.android.viewmodels.DataState
import app.options.optionButton
import chart.ChartData
import chart.ChartData.ChartSeries
import logging.Logger
import theme.HighlightColor

@Composable
fun ChartContent(
    onGranularitySelected: ((Granularity) -> Unit)? = null,
    onPeriodChanged: ((Int, List<ChartSeries>) -> Unit)? = null,
    chartData: DataState<ChartData>,
) {
    // Remembered across recompositions so the last successful data outlives a switch to Loading.
    // It starts null, which is why the first Loading shows the plain text view rather than the
    // overlay.
    var currentData by remember { mutableStateOf<ChartData?>(null) }
    // True only from a Loading state that arrives while data is already held until the next
    // Successful state; it decides whether the shimmer covers the chart.
    var isPlaceholderShowing by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // Evaluated on every recomposition, so the state writes below follow the current
        // chartData. Any DataState subtype other than the three matched leaves both remembered
        // values unchanged.
        when (chartData) {
            is DataState.Successful -> {
                currentData = chartData.data
                isPlaceholderShowing = false
            }
            is DataState.Loading -> {
                Logger.log("\uD83D\uDCC8 Loading state!")
                // Example: a first load goes Loading then Successful, showing the text and then
                // the chart. Picking a period afterwards goes to Loading again with currentData
                // set, so the old chart stays visible under the placeholder.
                if (currentData == null) {
                    // Show full loading view when no data has been loaded
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(172.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Vent litt..
                        Text(
                            text = stringResource(id = R.string.evtevio_accountdetails_chart_loading),
                            style = MaterialTheme.typography.body1
                        )
                    }
                } else {
                    // Beholder visning med forrige data inntil ferisk data er lastet
                    isPlaceholderShowing = true
                }
            }
            is DataState.Failed -> {
                Logger.log("\uD83D\uDCC8 Error state!")
                // Clearing here hides the chart block below. It also means the next Loading shows
                // the full text view again rather than the overlay.
                currentData = null

                // Uses the same 172.dp height as the loading view and the chart box, so the
                // buttons below keep their position across states.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(172.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.evtevio_accountdetails_chart_failure),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            else -> {
            }
        }
        // Render view when chartData is found
        currentData?.run {
            Logger.log("\uD83D\uDCC8 Rendering chart!")

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(172.dp)
            ) {
                // this@run is the held ChartData, which can come from an earlier Successful state
                // while a new load is in progress.
                Chart(Modifier.fillMaxSize(), this@run, onPeriodChanged)

                if (isPlaceholderShowing) {
                    // Declared after Chart inside the Box so it stacks on top and fills the same
                    // area. The empty Column exists only to carry the placeholder modifier.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .placeholder(
                                visible = true,
                                color = Color.White,
                                highlight = PlaceholderHighlight.shimmer(highlightColor = HighlightColor)
                            )
                    ) {
                    }
                }
            }
        }
        // Render granularity picker
        FlowRow(
            modifier = Modifier
                .padding(top = 16.dp)
                .wrapContentWidth(),
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp
        ) {
            // Remembered inside FlowRow and starting at 0, so All shows as selected on first
            // composition whatever data the caller loaded.
            var periodIndex by remember { mutableStateOf(0) }

            val isAllTimeSelected = periodIndex == 0
            // Indexes 0 to 3 map in order to AllTime, ThreeYears, OneYear and ThreeMonths. Each
            // button sets its index before notifying, so the highlight moves even when
            // onGranularitySelected is null.
            optionButton(
                onClick = {
                    periodIndex = 0
                    onGranularitySelected?.let { listener ->
                        listener(Granularity.AllTime)
                    }
                },
                selected = isAllTimeSelected,
                text = stringResource(id = R.string.evtevio_accountdetails_chart_all)
            )
            optionButton(
                onClick = {
                    periodIndex = 1
                    onGranularitySelected?.let { listener ->
                        listener(Granularity.ThreeYears)
                    }
                },
                selected = (periodIndex == 1),
                text = stringResource(id = R.string.evtevio_accountdetails_chart_3years)
            )
            optionButton(
                onClick = {
                    periodIndex = 2
                    onGranularitySelected?.let { listener ->
                        listener(Granularity.OneYear)
                    }
                },
                selected = (periodIndex == 2),
                text = stringResource(id = R.string.evtevio_accountdetails_chart_1year)
            )
            optionButton(
                onClick = {
                    periodIndex = 3
                    onGranularitySelected?.let { listener ->
                        listener(Granularity.ThreeMonths)
                    }
                },
                selected = (periodIndex == 3),
                text = stringResource(id = R.string.evtevio_accountdetails_chart_3months)
            )
        }
    }
}
