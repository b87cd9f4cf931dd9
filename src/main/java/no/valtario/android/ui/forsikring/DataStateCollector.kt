package no.valtario.android.ui.forsikring

import kotlinx.coroutines.flow.FlowCollector
import no.valtario.android.viewmodels.DataState

class DataStateCollector(private val fragment: MainInsuranceFragment) : FlowCollector<DataState<*>?> {

    override suspend fun emit(value: DataState<*>?) {
        fragment.handleDataState(value)
    }

}
