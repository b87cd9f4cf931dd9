/*
 * Retrofit interface with two suspend GET calls for travel cards: one fetches every card wrapped
 * in TravelCards, the other fetches a list for one insurance and risk number pair.
 */
package no.valtario.android.api.travelcard

import no.valtario.android.api.travelcard.domain.TravelCardResponse
import no.valtario.android.api.travelcard.domain.TravelCards
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TravelCardRepository {

    @GET("/ip-web/reisekort/")
    suspend fun getAllTravelCards(@Header("Authorization") authorization: String?): TravelCards

    @GET("/ip-web/reisekort/liste/{forsikringNumber}/{risikoNumber}")
    suspend fun getTravelCardForId(@Header("Authorization") authorization: String?,
                           @Path("forsikringNumber") forsikringNumber: String,
                           @Path("risikoNumber") risikoNumber: String): List<TravelCardResponse?>?
}
