package no.valtario.android.evtevio.accountdetails

import chart.ChartData

internal class ChartDrilldownHandler(activity: AccountDetailsActivity) : (Int, List<ChartData.ChartSeries>) -> Unit {
    private val activity = activity

    override fun invoke(p1: Int, p2: List<ChartData.ChartSeries>) {
        activity.onChartDrilldown(p1, p2)
    }
}
