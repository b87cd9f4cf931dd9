/*
 * Returns a CSRF token, reusing the cached copy until it expires and otherwise requesting a new
 * one with a fresh authorization header.
 */
package no.valtario.android.api.csrf

import app.util.hoursToMillis
import no.valtario.android.api.CachedValue
import no.valtario.android.api.withExceptionHandling
import oauth.OpenIDAuthorizationService

class CsrfService(
    private val csrfRepository: CsrfRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService,
) {
    private var cachedCsrfToken: CachedValue<String> = CachedValue.notSet()

    suspend fun getCsrfToken(): String {
        // On a cache hit no network call is made.
        if (cachedCsrfToken.isSet && cachedCsrfToken.hasNotExpired) {
            return cachedCsrfToken.value
        }

        // The header is fetched inside this block, so its failures pass through
        // withExceptionHandling as well. If an exception escapes here, the update below is skipped
        // and the old cache entry stays.
        val newCsrfToken = withExceptionHandling {
            val authorization = openIDAuthorizationService.provideAuthorizationHeader()

            val response = csrfRepository.csrfToken(authorization = authorization)
            response.value
        }

        // Sets the csrfToken's TTL to 2 hours.
        cachedCsrfToken.update(newValue = newCsrfToken, expiry = System.currentTimeMillis() + 2.hoursToMillis)
        return newCsrfToken
    }
}
