/*
 * Publishes policies with details from CachedPoliserService as DataState, and emits a loading
 * state first only when the cache is not valid.
 */
package no.valtario.android.viewmodels

import logging.Logger
import account.PoliserMedDetaljer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.valtario.android.api.poliser.CachedPoliserService

class PoliserViewModel(private val cachedPoliserService: CachedPoliserService) : ViewModel() {
    private val _poliser = MutableLiveData<DataState<PoliserMedDetaljer>>()
    val poliser: LiveData<DataState<PoliserMedDetaljer>>
        get() = _poliser

    fun refreshPoliserMedDetaljer(forceUpdate: Boolean = false) {
        // This runs before the coroutine starts, so the check and the loading value happen
        // synchronously and the caller must be on the main thread; with a valid cache, observers
        // keep the previous value until the result replaces it.
        if (!cachedPoliserService.hasValidCache()) {
            Logger.w("\u26a0\ufe0f CachedPoliserService has no valid cache. Sending loading state...")
            _poliser.value = DataState.loading()
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // forceUpdate is handed to the service unchanged.
                val result = cachedPoliserService.getPoliser(forceUpdate)
                _poliser.value =
                    DataState.successful(
                        result
                    )
            } catch (e: Exception) {
                _poliser.value = DataState.failed(e)
            }
        }
    }
}
