package no.valtario.android.evtevio.accountdetails

import kotlinx.coroutines.flow.FlowCollector
import no.valtario.android.viewmodels.DataState

class StateCollector(private val activity: AccountDetailsActivity) : FlowCollector<DataState> {
    override suspend fun emit(value: DataState) {
        activity.onDataStateChangedOf(value)
    }
}
