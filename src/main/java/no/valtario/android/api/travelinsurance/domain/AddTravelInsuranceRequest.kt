/*
 * Builds the single-entry body for addTravelInsurance, sending the insurance number as
 * forsikringsnummer.
 */
package no.valtario.android.api.travelinsurance.domain

import java.util.HashMap

data class AddTravelInsuranceRequest(var insuranceNumber: String) {
    fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "forsikringsnummer" to insuranceNumber
        )
    }
}
