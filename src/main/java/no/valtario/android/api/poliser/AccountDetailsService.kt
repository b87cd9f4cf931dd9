/*
 * Returns AccountDetails for a polisenummer, serving them from an in-memory map while an entry is
 * unexpired. On a miss it gets an authorization header, loads PoliseDetaljer with it, then runs
 * AccountDetailsFetch inside supervisorScope and passes this service along, which is how the
 * loaders reach genericRepository. A result with both errors and missing data raises
 * AllRequiredDataUnavailable. Only error-free results are cached.
 */
package no.valtario.android.api.poliser

import account.AccountDetails
import kotlinx.coroutines.supervisorScope
import no.valtario.android.api.CachedValue
import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.domain.PoliseDetaljer
import oauth.OpenIDAuthorizationService
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.minutes

/**
 * AccountDetailsService is responsible for
 * fetching AccountDetails objects for a given poliseNummer.
 */
class AccountDetailsService(
    private val poliserRepository: PoliserRepository,
    internal val genericRepository: GenericRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) {
    companion object {
        @OptIn(ExperimentalTime::class)
        internal var ACCOUNT_DETAILS_CACHE_PERIOD_MS = 1.minutes.inWholeMilliseconds
    }

    private val cache: MutableMap<Long, CachedValue<AccountDetails>> = mutableMapOf()

    fun clearCache() {
        cache.clear()
    }

    suspend fun getAccountDetails(polisenummer: Long): AccountDetails {
        // Check cache first.
        cache[polisenummer]?.let { cachedValue ->
            if (cachedValue.hasNotExpired) {
                return cachedValue.value
            } else {
                // Remove from cache.
                cache.remove(polisenummer)
            }
        }

        val authorizationHeader = openIDAuthorizationService.provideAuthorizationHeader()

        val detaljer: PoliseDetaljer = poliserRepository.getPoliseDetaljer(authorizationHeader, polisenummer)
        val accountDetails = supervisorScope(AccountDetailsFetch(polisenummer, detaljer, this))

        // If all the required data is not present, throws AllRequiredDataUnavailable exception.
        if (accountDetails.hasErrorsAndMissing) {
            throw AllRequiredDataUnavailable()
        }
        // Only put in cache if all information could be fetched without any errors.
        if (accountDetails.hasNoErrors) {
            // The expiry is an absolute time: an entry stored at 1,000,000 ms with the default
            // period expires at 1,060,000 ms.
            cache[polisenummer] = CachedValue(
                accountDetails, System.currentTimeMillis() + ACCOUNT_DETAILS_CACHE_PERIOD_MS
            )
        }
        // A result with some errors that is not hasErrorsAndMissing is still returned but not
        // cached, so the next call fetches again.
        return accountDetails
    }

    fun hasCachedDataFor(polisenummer: Long): Boolean {
        // A missing entry and an expired one both give false; an expired entry stays in the map
        // until getAccountDetails removes it.
        return cache[polisenummer]?.hasNotExpired ?: false
    }
}
