/*
 * Builds the body for postFamilyMember, mapping the English field names to the request's Norwegian
 * keys.
 */
package no.valtario.android.api.travelinsurance.domain

import java.util.HashMap

data class AddFamilyMemberRequest(
    var firstName: String,
    var lastName: String,
    var norwegianNumber: String,
    var relationshipWithFamilyMember: String = "") {
    /**
     * norwegianNumber is sent under kundeId, and all four keys are always present, including rolle
     * when left at its default.
     */
    fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "fornavn" to firstName,
            "etternavn" to lastName,
            "rolle" to relationshipWithFamilyMember,
            "kundeId" to norwegianNumber,
        )
    }
}
