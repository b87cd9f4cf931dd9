/*
 * Declares Retrofit HTTP calls for a consent resource and a pension account query, each sending
 * the caller's Authorization header value as given.
 */
package no.valtario.android.api.norskpensjon

import no.valtario.android.api.norskpensjon.domain.NorskEvtevioConsent
import no.valtario.android.app.network.api.models.PensionAccount

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface NorskEvtevioRepository {
    /**
     * GET, DELETE and POST share one path, and each returns the consent object, whose active flag
     * the service caches.
     */
    @GET("/gpf-dinpensjonskonto/api/samtykke")
    suspend fun getNorskEvtevioConsent(@Header("Authorization") authorizationToken: String): NorskEvtevioConsent

    @DELETE("/gpf-dinpensjonskonto/api/samtykke")
    suspend fun deleteNorskEvtevioConsent(@Header("Authorization") authorizationToken: String): NorskEvtevioConsent

    @POST("/gpf-dinpensjonskonto/api/samtykke")
    suspend fun postNorskEvtevioConsent(@Header("Authorization") authorizationToken: String): NorskEvtevioConsent

    /**
     * The argument order is installment, wage, retirement age, which differs from the service's
     * wage-first signature, and the query names differ from the parameter names.
     */
    @GET("/gpf-dinpensjonskonto/api/pensjonskonto")
    suspend fun getPensionsAccount(
        @Header("Authorization") authorizationToken: String,
        @Query("sparing") installment: Int,
        @Query("loenn") wage: Long,
        @Query("pensjonsalder") retirementAge: Int
    ): PensionAccount
}
