/*
 * Loads the user's travel cards and exposes them to observers as DataState values. Each refresh
 * gets an authorization header, calls the repository on the IO dispatcher, maps each item with
 * parseToTravelCard, and sets the result on the main thread. The full list is also stored in
 * UserPreferences, so a later failed refresh can still show it. The lookup by id has no such
 * cache.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pension.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.api.travelcard.TravelCardRepository
import no.valtario.android.app.network.api.models.TravelCard
import no.valtario.android.app.network.api.models.parseToTravelCard
import oauth.OpenIDAuthorizationService

class TravelCardViewModel(
    private val openIDAuthorizationService: OpenIDAuthorizationService,
    private val valtarioPrefsHandler: UserPreferences,
    private val travelCardRepository: TravelCardRepository
) : ViewModel() {

    /**
     * Both holders stay empty until their refresh method runs, so observers receive nothing before
     * the first call.
     */
    private val _allTravelCards = MutableLiveData<DataState<List<TravelCard>>>()
    private val _travelCardForId = MutableLiveData<DataState<List<TravelCard>>>()

    val allTravelCards: LiveData<DataState<List<TravelCard>>>
        get() = _allTravelCards

    val travelCardForId: LiveData<DataState<List<TravelCard>>>
        get() = _travelCardForId

    fun refreshAllTravelCards() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val travelCards = withContext(Dispatchers.IO) {

                    val authorizationHeader =
                        openIDAuthorizationService.provideAuthorizationHeader()

                    travelCardRepository.getAllTravelCards(authorizationHeader)
                        .reisekort
                        .map { it.parseToTravelCard() }
                }
                // Saving before publishing means the cache already holds the list that observers
                // are shown.
                valtarioPrefsHandler.setAllTravelCards(travelCards)
                _allTravelCards.value = DataState.successful(travelCards)
            } catch (e: Exception) {
                Logger.logException(e)
                // Fall back to the cached travel cards when the refresh fails
                val savedTravelCards = valtarioPrefsHandler.allTravelCards
                // A null cache, as before any successful refresh, is the only case in which
                // observers see the exception.
                if (savedTravelCards != null) {
                    _allTravelCards.value = DataState.successful(savedTravelCards)
                } else {
                    _allTravelCards.value = DataState.failed(e)
                }
            }
        }
    }

    fun refreshTravelCardForId(insuranceNumber: String, riskNumber: String) {

        // The whole body runs on IO and switches to Main only to set the LiveData, because setting
        // value must happen on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val authorizationHeader =
                    openIDAuthorizationService.provideAuthorizationHeader()

                val travelCards =
                    travelCardRepository.getTravelCardForId(authorizationHeader, insuranceNumber, riskNumber)

                withContext(Dispatchers.Main) {
                    _travelCardForId.value =
                        DataState.successful(travelCards.orEmpty().mapNotNull { it?.parseToTravelCard() })
                }
            } catch (e: Exception) {
                Logger.logException(e)

                withContext(Dispatchers.Main) {
                    _travelCardForId.value = DataState.failed(e)
                }
            }
        }

    }


}
