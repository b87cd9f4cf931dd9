/*
 * Publishes the user's details to observers: a stored copy is reused while present and not
 * expired, and otherwise the customer and customer relationship are fetched on a background
 * thread, combined, stored and published. If the fetch fails, the stored copy read before the
 * fetch is published instead, even when it is null or expired. Nothing is published until
 * refreshUserDetails is called.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pension.UserPreferences
import user.UserDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.valtario.android.api.kunde.KundeRepository
import oauth.OpenIDAuthorizationService
import java.util.Date

class UserDetailsViewModel(
        private val valtarioPrefsHandler: UserPreferences,
        private val kundeRepository: KundeRepository,
        private val openIDAuthorizationService: OpenIDAuthorizationService
) : ViewModel() {
    private val _userDetails = MutableLiveData<UserDetails?>()

    /**
     * @return Observable live data object containing UserDetails.
     */
    val userDetails: LiveData<UserDetails?> get() {
        return _userDetails
    }

    /**
     * Refresh user details.
     */
    fun refreshUserDetails() {
        val userDetails = valtarioPrefsHandler.userDetails

        // A missing or expired stored copy starts a network fetch, while a valid one is published
        // at once on the calling thread.
        if (userDetails == null || userDetails.isExpired())
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val authHeader = openIDAuthorizationService.provideAuthorizationHeader()
                    val kunde = kundeRepository.getKunde(authHeader)
                    val partref = kunde.identifikasjon.partref
                    // The customer must be fetched first, because its partref is the key for the
                    // relationship lookup.
                    val kundeForhold = kundeRepository.getKundeforhold(authHeader, partref)

                    // The email is the first listed address, or null when there is none, and ttl
                    // holds the build time in epoch milliseconds.
                    val details = UserDetails(
                            firstname = kunde.personalia.fornavn,
                            lastname = kunde.personalia.etternavn,
                            customerId = partref,
                            email = kunde.kontaktinformasjon?.eposter?.firstOrNull()?.adresse,
                            forsikring = kundeForhold.forsikringskunde,
                            evtevio = kundeForhold.pensjonskunde,
                            ttl = Date().time
                    )
                    // The record is stored before it is published, so the next refresh can reuse
                    // it instead of fetching again.
                    valtarioPrefsHandler.setUserDetails(details)
                    // LiveData's value may only be set on the main thread, so the coroutine
                    // switches back from IO here.
                    withContext(Dispatchers.Main) {
                        _userDetails.value = details
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    // Fallback to most recent data
                    withContext(Dispatchers.Main) {
                        // This is the stored copy captured before the launch, so observers may
                        // receive null or stale details.
                        _userDetails.value = userDetails
                    }
                }
            }
        else {
            // This runs on the caller's thread, so refreshUserDetails has to be called from the
            // main thread.
            _userDetails.value = userDetails
        }
    }
}
