/*
 * Keeps a replayed stream of loading, success and failure states for a policy's value development
 * over a date range. fetchVerdiutvikling emits loading only when the service has no cached value
 * for that policy and range, and then emits the service result as success or any exception as
 * failure. emit pushes a value that is already known as a success, and getVerdiutvikling exposes
 * the stream read-only.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.valtario.android.api.poliser.VerdiutviklingService
import no.valtario.android.api.poliser.domain.Verdiutvikling
import java.util.Date

class VerdiutviklingViewModel(private val verdiutviklingService : VerdiutviklingService) : ViewModel() {

    /**
     * A replay of one means each new collector receives the latest state at once.
     */
    private val _verdiutvikling: MutableSharedFlow<DataState<Verdiutvikling>> = MutableSharedFlow(1)
    private val verdiutvikling: SharedFlow<DataState<Verdiutvikling>> = _verdiutvikling

    fun emit(verdiutvikling: Verdiutvikling) {
        viewModelScope.launch { _verdiutvikling.emit(DataState.successful(verdiutvikling)) }
    }

    fun fetchVerdiutvikling(
            polisenummer: Long,
            fromDate: Date,
            toDate: Date,
            linkTemplate: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A cached result goes straight to success, with no loading state before it.
            if (!verdiutviklingService.hasCachedValueFor(polisenummer, fromDate, toDate)) {
                _verdiutvikling.emit(DataState.loading())
            }
            try {
                val verdiutvikling = withContext(Dispatchers.IO) {
                    verdiutviklingService.getVerdiutvikling(
                            polisenummer,
                            fromDate,
                            toDate,
                            linkTemplate
                    )
                }
                _verdiutvikling.emit (DataState.successful (verdiutvikling))
            } catch (ex: Exception) {
                // Every exception from the service is turned into a failed state, so it does not
                // escape the coroutine.
                _verdiutvikling.emit(DataState.failed(ex))
            }
        }
    }

    /**
     * This returns the read-only view, so collectors cannot emit states themselves.
     */
    fun getVerdiutvikling() = verdiutvikling

}
