/*
 * Retrofit GET request to prognoser that sends the given token unchanged as the Authorization
 * header.
 */
package no.valtario.android.api.prognoser

import no.valtario.android.api.prognoser.domain.Prognoser
import retrofit2.http.GET
import retrofit2.http.Header

interface PrognoserRepository {

    @GET("prognoser")
    suspend fun getPrognoser(@Header("Authorization") bearerToken: String): Prognoser
}
