/*
 * Loads Anbefalinger through the repository, running both the authorization header lookup and the
 * fetch on the IO dispatcher. The result is published as a DataState on Main. A thrown exception
 * is logged and passed on as the failure itself, not wrapped.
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
import no.valtario.android.api.anbefalinger.AnbefalingerRepository
import no.valtario.android.api.anbefalinger.domain.Anbefalinger
import oauth.OpenIDAuthorizationService

class AnbefalingerViewModel(
    private val anbefalingerRepository: AnbefalingerRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) : ViewModel() {

    private val _anbefalinger = MutableLiveData<DataState<Anbefalinger>>()
    val anbefalinger: LiveData<DataState<Anbefalinger>> = _anbefalinger

    /**
     * The LiveData stays empty until the first refresh finishes, and later refreshes overwrite the
     * success or failure that came before.
     */
    fun refreshAnbefalinger() {
        viewModelScope.launch(Dispatchers.Main) {
            // Setting .value is valid only because the coroutine was launched on Dispatchers.Main,
            // so the assignment happens after withContext returns to Main.
            _anbefalinger.value = try {
                // Fetch on the IO dispatcher, publish the result on Main
                val anbefalinger = withContext(Dispatchers.IO) {
                    anbefalingerRepository.getAnbefalinger(
                        openIDAuthorizationService.provideAuthorizationHeader()
                    )
                }
                DataState.successful(anbefalinger)
            } catch (e: Exception) {
                Logger.logException(e)
                DataState.failed(e)
            }
        }
    }
}
