/*
 * Forwards a granularity picked in the chart to the activity's setGranularity, adding no logic of
 * its own.
 */
package no.valtario.android.evtevio.accountdetails

internal class ChartGranulationHandler(private val activity: AccountDetailsActivity) : (AccountDetailsActivity.Granularity) -> Unit {

    override fun invoke(selectedGranularity: AccountDetailsActivity.Granularity) {
        activity.setGranularity(selectedGranularity)
    }
}
