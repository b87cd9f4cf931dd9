/*
 * Declares a Retrofit endpoint that loads recommendations as one Anbefalinger list in a suspending
 * call.
 */
package no.valtario.android.api.anbefalinger

import no.valtario.android.api.anbefalinger.domain.Anbefalinger
import retrofit2.http.GET
import retrofit2.http.Header

interface AnbefalingerRepository {

    /**
     * The relative path resolves against the Retrofit base URL, and the token string is sent as
     * given in the Authorization header.
     */
    @GET("anbefalinger")
    suspend fun getAnbefalinger(@Header("Authorization") accessToken: String): Anbefalinger
}
