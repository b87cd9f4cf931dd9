/*
 * Holds one travel card as read from JSON and exposes the coverage amount taken from the free-form
 * reisekortTekster object.
 */
package no.valtario.android.api.travelcard.domain

import com.google.gson.JsonObject

class TravelCardResponse(
    val navn: String? = null,
    val forsikringsnummer: String? = null,
    val risikoProduktNavn: String? = null,
    val utlopsdato: String? = null,
    val partRef: String? = null,
    val reisekortTekster: JsonObject? = null
) {
    val coverageAmount: String?
        get() {
            // Gives null when the object or key is missing; a key holding a non-primitive value
            // makes getAsJsonPrimitive throw.
            if (reisekortTekster != null && reisekortTekster.has(OBJECT_COVERAGE_AMOUNT)) {
                return reisekortTekster.getAsJsonPrimitive(OBJECT_COVERAGE_AMOUNT).asString
            }
            return null
        }

    companion object {
        const val OBJECT_COVERAGE_AMOUNT = "coverageAmount"
    }
}
