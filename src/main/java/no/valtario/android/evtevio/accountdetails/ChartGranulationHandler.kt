package no.valtario.android.evtevio.accountdetails

internal class ChartGranulationHandler(activity: AccountDetailsActivity) : (AccountDetailsActivity.Granularity) -> Unit {
    private val activity = activity

    override fun invoke(p1: AccountDetailsActivity.Granularity) {
        activity.setGranularity(p1)
    }
}
