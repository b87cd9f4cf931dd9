/*
 * Retrofit interface for the e-archive endpoint that fetches a customer's documents between two
 * dates, with each call passing its own Authorization header value.
 */
package no.valtario.android.api.valrafen

import no.valtario.android.api.valrafen.domain.ValrafenDocument
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ValrafenRepository {

    @GET("api-forsikringer/v2/earkiv")
    suspend fun getInsuranceDocuments(
            @Header("Authorization") authHeader: String,
            @Query("fromDate") fromDate: String,
            @Query("toDate") toDate: String,
            @Query("partref") customerId: String
    ): List<ValrafenDocument>

    /**
     * Calls the same path as getInsuranceDocuments but also sends the archive query parameter.
     */
    @GET("api-forsikringer/v2/earkiv")
    suspend fun getDocumentsGivenArchive(
            @Header("Authorization") authHeader: String,
            @Query("fromDate") fromDate: String,
            @Query("toDate") toDate: String,
            @Query("partref") customerId: String,
            @Query("archive") companyArchive: String
    ): List<ValrafenDocument>
}
