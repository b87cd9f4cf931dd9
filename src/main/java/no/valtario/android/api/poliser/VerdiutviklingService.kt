/*
 * Fetches value development for a policy and date range and keeps each result in memory for one
 * hour. getVerdiutvikling looks up a key built from the policy number and both formatted dates,
 * and returns an unexpired hit. Otherwise it fetches from the path's public URL with the date
 * range appended, then stores the result. hasCachedValueFor checks the same key without fetching.
 */
package no.valtario.android.api.poliser

import logging.Logger
import app.util.appendDateRange
import app.util.formatDate
import app.util.toPublicUrl
import no.valtario.android.api.CachedValue
import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.domain.Verdiutvikling
import java.util.Date

class VerdiutviklingService(private val genericRepository: GenericRepository) {

    // Cache with expire.
    private val verdiutviklingCache: MutableMap<String, CachedValue<Verdiutvikling>> = mutableMapOf()

    private fun buildCacheKey(polisenummer: Long, fromDate: Date?, toDate: Date?) =
        "$polisenummer-${fromDate.formatDate()}-${toDate.formatDate()}"

    suspend fun getVerdiutvikling(polisenummer: Long, fromDate: Date?, toDate: Date?, path: String): Verdiutvikling {
        val cacheKey = buildCacheKey(polisenummer, fromDate, toDate)
        Logger.debug("Verdiutvikling cacheKey=$cacheKey")
        val cachedVerdiutvikling = verdiutviklingCache[cacheKey]
        if (cachedVerdiutvikling != null && cachedVerdiutvikling.hasNotExpired) {
            Logger.debug("Existing verdiutvikling found in cache for $cacheKey")
            return cachedVerdiutvikling.value
        }
        Logger.debug("No cached verdiutvikling for $cacheKey")
        val url = path
            .toPublicUrl()
            .appendDateRange(fromDate.formatDate(), toDate.formatDate())
        return genericRepository.get(url = url, clazz = Verdiutvikling::class).also {
            // Expiry is the fetch time plus 3,600,000 ms, one hour. An expired entry stays in the
            // map until a new fetch for its key overwrites it.
            verdiutviklingCache[cacheKey] = CachedValue(value = it, expire = System.currentTimeMillis() + 3600_000)
        }
    }

    fun hasCachedValueFor(polisenummer: Long, fromDate: Date, toDate: Date): Boolean {
        return verdiutviklingCache[buildCacheKey(polisenummer, fromDate, toDate)]?.hasNotExpired == true
    }

}
