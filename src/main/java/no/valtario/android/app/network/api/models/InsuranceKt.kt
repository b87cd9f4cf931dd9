package no.valtario.android.app.network.api.models

import app.insurance.RiskType
import insurance.categoryToGroup
import insurance.codeToCategory
import no.valtario.android.api.insurance.domain.InsuranceResponse
import util.localize

fun InsuranceResponse.parse(): List<Insurance> {
    val listInsurance: MutableList<Insurance> = mutableListOf()
    val title = beskrivelse?.localize()
    if (risikoer != null) {
        for (risiko in risikoer) {
            val insurance = Insurance().apply {
                this.title = title
                subtitle = risiko.utvidetBeskrivelse
            }

            // Unparsable product numbers fall back to the risk type for -1
            try {
                insurance.type =
                    codeToCategory(RiskType.findByRisikoNumber(risiko.risikoproduktnummer.toInt()))
                        .categoryToGroup()
            } catch (e: NumberFormatException) {
                insurance.type =
                    codeToCategory(RiskType.findByRisikoNumber(-1)).categoryToGroup()
            }
            insurance.risikoer = risiko.parse()
            listInsurance.add(insurance)
        }
    }
    return listInsurance
}
