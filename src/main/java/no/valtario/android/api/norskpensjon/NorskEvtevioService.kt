/*
 * Serves pension account results and a consent flag, both cached in memory in front of the
 * repository. An account lookup first seeds an empty map from the one request saved in
 * preferences. It then answers from the map, or fetches with a fresh Authorization header on the
 * IO dispatcher and saves the result on the main dispatcher. Consent reads go to the network only
 * when forced or not yet known. Updates always overwrite the cached flag with the server's answer.
 */
package no.valtario.android.api.norskpensjon

import logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import no.valtario.android.api.norskpensjon.domain.DiskCachedPensionAccount
import no.valtario.android.api.norskpensjon.domain.NorskEvtevioConsent
import no.valtario.android.api.norskpensjon.domain.PensionParameters
import no.valtario.android.app.network.api.models.PensionAccount

import oauth.OpenIDAuthorizationService

import app.pension.UserPreferences

class NorskEvtevioService(
    private val norskEvtevioRepository: NorskEvtevioRepository,
    private val valtarioPrefsHandler: UserPreferences,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) {
    /**
     * Keyed by wage, installment and retirement age, and grows with each distinct query until
     * clearCache.
     */
    internal val pensionAccountCache: MutableMap<PensionParameters, PensionAccount> = mutableMapOf()
    private var consentCache: Boolean? = null

    /**
     * Clears only account results, not consentCache, so the next lookup reloads the saved request
     * from preferences.
     */
    internal fun clearCache() {
        pensionAccountCache.clear()
    }

    suspend fun getNorskEvtevioAccount(wage: Long, retirementAge: Int, installment: Int): PensionAccount {
        // Only an empty map is seeded, so the disk entry is read once per fresh or cleared cache.
        if (pensionAccountCache.isEmpty()) {
            // Restore the last request saved on disk
            valtarioPrefsHandler.lastRequestedPensionAccount?.let {
                pensionAccountCache[it.params] = it.account
            }
        }
        val queryParameters = PensionParameters(wage, installment, retirementAge)
        val cachedValue = pensionAccountCache[queryParameters]
        return if (cachedValue == null) {
            withContext(Dispatchers.IO) {
                try {
                    val authorizationToken = openIDAuthorizationService.provideAuthorizationHeader()
                    val fetchedPensionsAccount = norskEvtevioRepository.getPensionsAccount(authorizationToken, installment, wage, retirementAge)

                    /** Updating and saving last requested query parameters and responses **/
                    withContext(Dispatchers.Main) {
                        // Disk keeps only the latest request, replacing the previous one.
                        valtarioPrefsHandler.setLastRequestedPensionAccount(DiskCachedPensionAccount(queryParameters, fetchedPensionsAccount))
                        pensionAccountCache[queryParameters] = fetchedPensionsAccount
                        fetchedPensionsAccount
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    throw NorskEvtevioException(e)
                }
            }
        } else {
            cachedValue
        }
    }

    suspend fun getNorskEvtevioConsent(forceRefresh: Boolean = false): Boolean {
        // Copied to a local so the null check and the returned value see the same snapshot.
        val cache = consentCache
        return if (forceRefresh || cache == null) {
            val authorizationToken = openIDAuthorizationService.provideAuthorizationHeader()
            norskEvtevioRepository.getNorskEvtevioConsent(authorizationToken).active.also {
                consentCache = it
            }
        } else {
            cache
        }
    }

    suspend fun updateNorskEvtevioConsent(value: Boolean): Boolean {
        val authorizationToken = openIDAuthorizationService.provideAuthorizationHeader()
        // True posts consent and false deletes it, and either response's active flag becomes the
        // cached value.
        val response = if (value) {
            norskEvtevioRepository.postNorskEvtevioConsent(authorizationToken)
        } else {
            norskEvtevioRepository.deleteNorskEvtevioConsent(authorizationToken)
        }.active
        consentCache = response
        return response
    }
}
