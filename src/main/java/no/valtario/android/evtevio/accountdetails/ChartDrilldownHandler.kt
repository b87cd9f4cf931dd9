/*
 * Forwards a drill-down on the chart, meaning the tapped point index and its series, to the
 * activity's onChartDrilldown.
 */
package no.valtario.android.evtevio.accountdetails

import chart.ChartData

internal class ChartDrilldownHandler(private val activity: AccountDetailsActivity) : (Int, List<ChartData.ChartSeries>) -> Unit {

    override fun invoke(pointIndex: Int, chartSeries: List<ChartData.ChartSeries>) {
        activity.onChartDrilldown(pointIndex, chartSeries)
    }
}
