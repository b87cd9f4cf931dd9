/*
 * Declares the Retrofit endpoints for policy data; each suspend method sends the given string as
 * the Authorization header and the response body is deserialized into the declared return type.
 */
package no.valtario.android.api.poliser

import no.valtario.android.api.poliser.domain.HistoriskSaldo
import no.valtario.android.api.poliser.domain.PoliseDetaljer
import no.valtario.android.api.poliser.domain.Poliser
import no.valtario.android.api.poliser.domain.PoliserDetaljer
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PoliserRepository {


    @GET("poliser")
    suspend fun getPoliser(@Header("Authorization") accessToken: String): Poliser

    @GET("poliser/detaljer")
    suspend fun getPoliseDetaljer(@Header("Authorization") accessToken: String): PoliserDetaljer

    /**
     * Overloads getPoliseDetaljer: with a polisenummer it fetches one policy's PoliseDetaljer from
     * poliser/{polisenummer} instead of the PoliserDetaljer for all policies.
     */
    @GET("poliser/{polisenummer}")
    suspend fun getPoliseDetaljer(@Header("Authorization") accessToken: String, @Path("polisenummer") polisenummer: Long): PoliseDetaljer

    @GET("poliser/historisk-saldo")
    suspend fun getHistoriskSaldo(@Header("Authorization") accessToken: String): HistoriskSaldo
}
