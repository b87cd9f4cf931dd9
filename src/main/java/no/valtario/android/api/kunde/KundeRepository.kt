/*
 * Customer endpoints for Retrofit; both paths lack a leading slash, so they resolve under the base
 * URL's own path.
 */
package no.valtario.android.api.kunde

import no.valtario.android.api.kunde.domain.Kunde
import no.valtario.android.api.kunde.domain.Kundeforhold
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface KundeRepository {
    @GET("api-kunde/v1?allInfo=true")
    suspend fun getKunde(
        @Header("Authorization") token: String
    ): Kunde

    /**
     * partRef is sent as the partref query parameter, URL-encoded by Retrofit.
     */
    @GET("api-kunde/v1/kundeforhold")
    suspend fun getKundeforhold(
        @Header("Authorization") token: String,
        @Query("partref") partRef: String
    ): Kundeforhold
}
