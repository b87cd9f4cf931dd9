/*
 * Retrofit call that fetches a CSRF token using the caller's Authorization header, and decodes the
 * body into CsrfTokenResponse.
 */
package no.valtario.android.api.csrf

import no.valtario.android.api.csrf.domain.CsrfTokenResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface CsrfRepository {

    @GET("ip-web/kunde/csrf-token/")
    @Headers("Content-Type: application/json")
    suspend fun csrfToken(@Header("Authorization") authorization: String): CsrfTokenResponse
}
