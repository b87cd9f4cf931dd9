/*
 * Flow collector that passes each DataState of combined account details to the activity's
 * onDataStateChanged, in emission order, on the collecting coroutine.
 */
package no.valtario.android.evtevio.accountdetails

import account.CombinedAccountDetails
import kotlinx.coroutines.flow.FlowCollector
import no.valtario.android.viewmodels.DataState

class StateCollector(private val activity: AccountDetailsActivity) : FlowCollector<DataState<CombinedAccountDetails>> {
    override suspend fun emit(value: DataState<CombinedAccountDetails>) {
        activity.onDataStateChanged(value)
    }
}
