/*
 * Declares the insurance HTTP endpoints, which Retrofit implements at runtime. Every call is a
 * suspend GET that takes the complete Authorization header value from the caller. Path
 * placeholders are filled from the String parameters. Calls typed with a body throw on a non-2xx
 * status, while clearInsuranceCache returns the raw Response.
 */
package no.valtario.android.api.insurance

import no.valtario.android.api.insurance.domain.InsuranceResponse
import no.valtario.android.app.network.api.models.InsuranceClaimResponse
import no.valtario.android.app.network.api.models.InsuranceCoverageResponse
import no.valtario.android.app.network.api.models.InsuranceDetailIndustriOgAnleggResponse
import no.valtario.android.app.network.api.models.InsuranceDetailResponse
import no.valtario.android.app.network.api.models.MeldSkadeLinkResponse
import no.valtario.android.app.network.api.models.TravelInsuranceReference
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface InsuranceRepository {
    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host only,
     * dropping any path the base URL carries.
     */
    @GET("/ip-web/forsikringer/")
    suspend fun getInsurances(
        @Header("Authorization") token: String
    ): List<InsuranceResponse>

    /**
     * Wrapped in Response so a failing status can be read from isSuccessful instead of being
     * thrown; the Unit body is discarded.
     */
    @GET("/ip-web/forsikringer/renew")
    suspend fun clearInsuranceCache(
        @Header("Authorization") token: String
    ): Response<Unit>

    /**
     * The same URL is declared again below with another response type, so the caller picks how the
     * body is parsed.
     */
    @GET("/ip-web/forsikringer/{forsikringNumber}/risikoer/{risikoNumber}")
    suspend fun getInsuranceDetails(
        @Header("Authorization") token: String,
        @Path("forsikringNumber") forsikringNumber: String,
        @Path("risikoNumber") risikoNumber: String
    ): InsuranceDetailResponse

    // For industri og anlegg, response er anderledes enn for resten
    @GET("/ip-web/forsikringer/{forsikringNumber}/risikoer/{risikoNumber}")
    suspend fun getInsuranceDetailsIndustriOgAnlegg(
        @Header("Authorization") token: String,
        @Path("forsikringNumber") forsikringNumber: String,
        @Path("risikoNumber") risikoNumber: String
    ): InsuranceDetailIndustriOgAnleggResponse

    @GET("/ip-web/forsikringer/{forsikringNumber}/risikoer/{risikoNumber}/forsikringsbevis")
    suspend fun getInsuranceCoverageDetails(
        @Header("Authorization") token: String,
        @Path("forsikringNumber") forsikringNumber: String,
        @Path("risikoNumber") risikoNumber: String
    ): InsuranceCoverageResponse

    /**
     * The filters are fixed in the URL, so this always asks for active, unclosed claims.
     */
    @GET("/ip-web/skader/?aktive=true&avsluttet=false")
    suspend fun getActiveInsuranceClaims(
        @Header("Authorization") token: String
    ): List<InsuranceClaimResponse>

    @GET("/no/1/Din+side/totaloversikt/skjemakobling")
    suspend fun getMeldSkadeLinks(
        @Header("Authorization") token: String
    ): List<MeldSkadeLinkResponse>

    @GET("/ip-web/forsikringer/partOgAnnullertstatus/{forsikringNumber}")
    suspend fun getTravelInsuranceFirmNameForAdding(
        @Header("Authorization") token: String,
        @Path("forsikringNumber") forsikringNumber: String
    ): TravelInsuranceReference
}
