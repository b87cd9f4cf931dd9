/*
 * Wraps the reisekort list returned by the all-travel-cards request.
 */
package no.valtario.android.api.travelcard.domain

data class TravelCards(
    val reisekort: List<TravelCardResponse>
)
