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

    private val _verdituvikling: MutableSharedFlow<DataState<Verdiutvikling>> = MutableSharedFlow(1)
    private val verdiutvikling: SharedFlow<DataState<Verdiutvikling>> = _verdituvikling

    fun emit(verdiutvikling: Verdiutvikling) {
        viewModelScope.launch { _verdituvikling.emit(DataState.successful(verdiutvikling)) }
    }

    fun fetchVerdituvikling(
            polisenummer: Long,
            fromDate: Date,
            toDate: Date,
            linkTemplate: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!verdiutviklingService.hasCachedValueFor(polisenummer, fromDate, toDate)) {
                _verdituvikling.emit(DataState.loading())
            }
            try {
                val verdiutvikling = withContext(Dispatchers.IO) {
                    verdiutviklingService.getVerdituvikling(
                            polisenummer,
                            fromDate,
                            toDate,
                            linkTemplate
                    )
                }
                _verdituvikling.emit (DataState.successful (verdiutvikling))
            } catch (ex: Exception) {
                _verdituvikling.emit(DataState.failed(ex))
            }
        }
    }

    fun getVerdiutvikling() = verdiutvikling

}
