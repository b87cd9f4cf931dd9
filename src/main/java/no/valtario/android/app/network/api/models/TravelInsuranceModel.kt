/*
 * Mutable holder for a person's names and number; the last two fields default to empty strings.
 */
package no.valtario.android.app.network.api.models

data class TravelInsuranceModel(
    var firstName: String,
    var lastName: String,
    var norwegianNumber: String,
    var relationshipWithFamilyMember: String = "",
    var insuranceNumber: String = ""
) {
}
