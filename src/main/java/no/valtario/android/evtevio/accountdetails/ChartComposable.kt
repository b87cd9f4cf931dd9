/*
 * Builds the composable for the value chart. It collects the verdiutvikling flow, starting as
 * loading, maps a successful result through the activity's buildChartData and passes loading and
 * failure through. It then renders ChartContent with handlers that send granularity changes and
 * drill-downs back to the activity.
 */
package no.valtario.android.evtevio.accountdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import accountdetails.chart.ChartContent
import no.valtario.android.viewmodels.DataState

internal fun ChartComposable(activity: AccountDetailsActivity): @Composable () -> Unit = {
    val value = activity.verdiutviklingViewModel.getVerdiutvikling().collectAsState(initial = DataState.loading()).value
    val state = when (value) {
        is DataState.Loading -> DataState.loading()
        is DataState.Successful -> DataState.successful(activity.buildChartData(value.data))
        is DataState.Failed -> DataState.failed(value.cause)
    }

    ChartContent(
        ChartGranulationHandler(activity),
        ChartDrilldownHandler(activity),
        state
    )
}
