/*
 * Passes each DataState of an UtbytteResponse emitted by a flow on to the fragment for binding.
 */
package no.valtario.android.ui.forsikring

import kotlinx.coroutines.flow.FlowCollector
import no.valtario.android.app.network.api.models.UtbytteResponse
import no.valtario.android.viewmodels.DataState

class DataStateCollector(private val fragment: MainInsuranceFragment) : FlowCollector<DataState<UtbytteResponse>> {

    /**
     * Runs in the collecting coroutine, once per emitted value.
     */
    override suspend fun emit(value: DataState<UtbytteResponse>) {
        fragment.bindUtbytte(value)
    }

}
