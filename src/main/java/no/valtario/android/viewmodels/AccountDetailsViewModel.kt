/*
 * Loads one policy's account details together with the policy list and publishes the outcome as a
 * DataState stream. Each load runs on a background dispatcher and fetches both sources
 * concurrently. It then emits either a combined success or a failure on the main thread, preceded
 * by a loading state when either source lacks cached data.
 */
package no.valtario.android.viewmodels

import account.CombinedAccountDetails
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.CachedPoliserService

class AccountDetailsViewModel(
    private val accountDetailsService: AccountDetailsService,
    private val poliserService: CachedPoliserService
) : ViewModel() {

    /**
     * With no replay, states emitted while nothing is collecting are dropped, so collectors must
     * subscribe before loading starts.
     */
    private val _accountDetails = MutableSharedFlow<DataState<CombinedAccountDetails>>()
    val accountDetails: SharedFlow<DataState<CombinedAccountDetails>> = _accountDetails


    fun loadAccountDetails(polisenummer: Long) {
        viewModelScope.launch(context = Dispatchers.Default) {
            // Only show a loading state when something has to be fetched
            if (!accountDetailsService.hasCachedDataFor(polisenummer) || !poliserService.hasValidCache()) {
                Logger.debug("\uD83D\uDE9B Emitting loading state for AccountDetailsViewModel")
                withContext(context = Dispatchers.Main) {
                    _accountDetails.emit(DataState.loading())
                }
            }
            // A failure in one fetch does not cancel its sibling here; the exception surfaces at
            // that fetch's await and is handled by the catch below.
            supervisorScope {
                try {
                    val poliserDeferred = async {
                        poliserService.getPoliser()
                    }
                    val accountDetailsDeferred = async {
                        accountDetailsService.getAccountDetails(polisenummer = polisenummer)
                    }
                    // Policies are awaited first, so if both fetches fail, the policy error is the
                    // one emitted.
                    val poliser = poliserDeferred.await()
                    val accountDetails = accountDetailsDeferred.await()
                    withContext(context = Dispatchers.Main) {
                        _accountDetails.emit(DataState.successful(CombinedAccountDetails(accountDetails, poliser)))
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    withContext(context = Dispatchers.Main) {
                        _accountDetails.emit(DataState.failed(e))
                    }
                }
            }
        }
    }
}
