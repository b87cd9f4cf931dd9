/*
 * Turns an insurance response into one Insurance per risk entry. Every item shares the localized
 * description as its title and gets a group type derived from its own product number.
 */
package no.valtario.android.app.network.api.models

import app.insurance.RiskType
import app.insurance.categoryToGroup
import app.insurance.codeToCategory
import no.valtario.android.api.insurance.domain.InsuranceResponse
import util.localize

fun InsuranceResponse.parse(): List<Insurance> {
    val listInsurance: MutableList<Insurance> = mutableListOf()
    val title = beskrivelse?.localize()
    // A null risk list yields an empty result instead of failing.
    if (risikoer != null) {
        for (risiko in risikoer) {
            val insurance = Insurance().apply {
                this.title = title
                subtitle = risiko.utvidetBeskrivelse
            }

            // Unparsable product numbers fall back to the risk type for -1
            try {
                // A product number such as "12" becomes 12 and is mapped through risk type to
                // category to group.
                insurance.type =
                    RiskType.findByRisikoNumber(risiko.risikoproduktnummer.toInt()).codeToCategory()
                        .categoryToGroup()
            } catch (e: NumberFormatException) {
                insurance.type =
                    RiskType.findByRisikoNumber(-1).codeToCategory().categoryToGroup()
            }
            // Each risk entry's own parse result becomes the item's risk details.
            insurance.risikoer = risiko.parse()
            listInsurance.add(insurance)
        }
    }
    return listInsurance
}
