/*
 * Builds a TravelCard from a TravelCardResponse and replaces every dash in utlopsdato with a dot.
 * repatriationCoverage is set from coverageAmount after construction.
 */
package no.valtario.android.app.network.api.models

import no.valtario.android.api.travelcard.domain.TravelCardResponse

fun TravelCardResponse.parseToTravelCard(): TravelCard {
    val travelCard = TravelCard(
        this.risikoProduktNavn,
        this.navn,
        this.forsikringsnummer,
        this.utlopsdato?.replace("-", ".") ?: this.utlopsdato
    )
    travelCard.repatriationCoverage = this.coverageAmount
    return travelCard
}
