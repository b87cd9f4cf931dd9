/*
 * Loads Aktiviteter through the repository and publishes the result as a DataState on a LiveData.
 * The header lookup and the fetch run on the IO dispatcher, and the result is assigned back on
 * Main. Any exception becomes a failed state that holds the original exception, unwrapped.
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
import no.valtario.android.api.aktivitet.AktiviteterRepository
import no.valtario.android.api.aktivitet.domain.Aktiviteter
import oauth.OpenIDAuthorizationService

class AktiviteterViewModel(
    private val aktiviteterRepository: AktiviteterRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) : ViewModel() {

    private val _aktiviteter = MutableLiveData<DataState<Aktiviteter>>()
    val aktiviteter: LiveData<DataState<Aktiviteter>> = _aktiviteter

    /**
     * Each call replaces the previous published value; overlapping calls finish in any order, and
     * the last to finish wins.
     */
    fun refreshAktiviteter() {
        viewModelScope.launch(Dispatchers.Main) {
            // An exception thrown inside withContext, including one from the header lookup,
            // propagates out of it and is caught below.
            _aktiviteter.value = try {
                // Fetch on the IO dispatcher, publish the result on Main
                val aktiviteter = withContext(Dispatchers.IO) {
                    aktiviteterRepository.getAktiviteter(
                        openIDAuthorizationService.provideAuthorizationHeader()
                    )
                }
                DataState.successful(aktiviteter)
            } catch (e: Exception) {
                Logger.logException(e)
                DataState.failed(e)
            }
        }
    }
}
