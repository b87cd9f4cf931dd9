package no.valtario.android.evtevio.accountdetails

internal class ChartGranulationHandler(activity: AccountDetailsActivity) : (AccountDetailsActivity.ChartGranulation) -> Unit {
    private val activity = activity

    override fun invoke(p1: AccountDetailsActivity.ChartGranulation) {
        activity.updateChartGranulation(p1)
    }
}
