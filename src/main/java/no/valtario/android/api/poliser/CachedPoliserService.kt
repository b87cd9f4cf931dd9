/*
 * Serves policy data (poliser, detaljer, historisk saldo and prognoser) from an in-memory cache
 * that getPoliser refreshes over the network when the last successful refresh is older than a
 * one-day cutoff or when forced. A refresh fetches one authorization header, runs four repository
 * requests concurrently on the IO dispatcher and bundles the results into one PoliserMedDetaljer.
 * The lastSuccessfulRefresh timestamp is the only state that hasValidCache and resetCache read or
 * change, and it is set only after all four results arrive.
 */
package no.valtario.android.api.poliser

import logging.Logger
import account.PoliserMedDetaljer
import app.pension.UserPreferences
import duration.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import no.valtario.android.api.prognoser.PrognoserRepository
import no.valtario.android.api.prognoser.domain.Prognoser
import oauth.OpenIDAuthorizationService
import java.util.Date

class CachedPoliserService(internal val poliserRepository: PoliserRepository, internal val prognoserRepository: PrognoserRepository, private val valtarioPrefsHandler: UserPreferences, private val openIDAuthorizationService: OpenIDAuthorizationService) {
    private lateinit var cachedPoliserMedDetaljer: PoliserMedDetaljer
    /**
     * Starts at Date(0), the epoch, so against any later cutoff the first getPoliser call takes
     * the refresh branch and fills the lateinit cache before it is read.
     */
    private var lastSuccessfulRefresh: Date = Date(0)
    private fun getCacheCutoff() = Duration.ofDays(1).toDate()

    private fun updateLastSuccessfulRefreshTimestamp() {
        lastSuccessfulRefresh = Date()
    }

    suspend fun getPoliser(forceUpdate: Boolean = false): PoliserMedDetaljer = withContext(Dispatchers.IO) {
        Logger.log("⚠️ Last updated at $lastSuccessfulRefresh")
        // Refresh when stale or forced; otherwise the cached bundle is returned without any
        // network call.
        if (lastSuccessfulRefresh.before(getCacheCutoff()) || forceUpdate) {

            Logger.log("⚠️ Starting refresh of poliser, detaljer and historisk-saldo (forceUpdate=$forceUpdate)...")

            // One header is fetched and shared by all four requests.
            val token = openIDAuthorizationService.provideAuthorizationHeader()
            val poliserDeferred = async { poliserRepository.getPoliser(token) }
            val poliserDetaljerDeferred = async { poliserRepository.getPoliseDetaljer(token) }
            // A failed prognoser request falls back to empty prognoser
            val prognoserDeferred = async { try {prognoserRepository.getPrognoser(token)}catch (e: Exception){ Prognoser(emptyList(), Prognoser.Totaler(0.0, 0.0))}  }
            val historiskSaldoDeferred = async { poliserRepository.getHistoriskSaldo(token) }

            // Await all results
            val poliser = poliserDeferred.await()
            val detaljer = poliserDetaljerDeferred.await()
            val historiskSaldo = historiskSaldoDeferred.await()
            val prognoser = prognoserDeferred.await()

            cachedPoliserMedDetaljer = PoliserMedDetaljer(poliser, detaljer, historiskSaldo, prognoser)
            // Stamped only after every await succeeded, so a failed refresh is retried on the next
            // call.
            updateLastSuccessfulRefreshTimestamp()
            cachedPoliserMedDetaljer
        } else {
            return@withContext cachedPoliserMedDetaljer
        }
    }

    fun hasValidCache(): Boolean {
        // True when the last refresh is later than the cutoff, when getPoliser would serve from
        // the cache unless forced.
        return lastSuccessfulRefresh.after(getCacheCutoff())
    }

    fun resetCache() {
        // Only the timestamp is reset; the cached bundle stays in memory, but the next getPoliser
        // call refetches it.
        this.lastSuccessfulRefresh = Date(0)
    }
}
