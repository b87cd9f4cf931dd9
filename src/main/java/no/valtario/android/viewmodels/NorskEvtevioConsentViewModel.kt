/*
 * Holds a consent flag from NorskEvtevioService as observable DataState, and lets callers either
 * read or write it through the service. Both methods start a coroutine on the main dispatcher and
 * run the service call on the IO dispatcher. Each then publishes the success or the caught
 * exception into the same LiveData, so whichever call finishes last decides what observers see.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.valtario.android.api.norskpensjon.NorskEvtevioService

class NorskEvtevioConsentViewModel(private val norskEvtevioService: NorskEvtevioService) : ViewModel() {
    /**
     * Private mutable holder exposed read-only through consent; it stays unset until the first
     * call finishes.
     */
    private val _consent = MutableLiveData<DataState<Boolean>>()
    val consent: LiveData<DataState<Boolean>>
        get() = _consent

    fun refreshNorskEvtevioConsent(forceUpdate: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val consent = withContext(Dispatchers.IO) {
                    norskEvtevioService.getNorskEvtevioConsent(forceUpdate)
                }
                // Assigned back on the main dispatcher, since LiveData.value may only be set on
                // the main thread.
                _consent.value = DataState.successful(consent)
            } catch (e: Exception) {
                Logger.e(e)
                _consent.value = DataState.failed(e)
            }
        }
    }

    fun setNorskEvtevioConsent(isConsent: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val newConsent = withContext(Dispatchers.IO) {
                    norskEvtevioService.updateNorskEvtevioConsent(isConsent)
                }
                _consent.value = DataState.successful(newConsent)
            } catch (e: Exception) {
                Logger.e(e)
                _consent.value = DataState.failed(e)
            }
        }
    }
}
