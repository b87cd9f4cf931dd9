/*
 * Holds one insurance detail record: every scalar field is optional text that defaults to null,
 * and the coverage list defaults to empty when not supplied.
 */
package no.valtario.android.app.network.api.models

class InsuranceDetailResponse(
    val risikoproduktnummer: String? = null,
    val grunnrisikonummer: String? = null,
    val risikoproduktnavn: String? = null,
    val forsikringsnummer: String? = null,
    val aarspremie: String? = null,
    val bonus: String? = null,
    val modell: String? = null,
    val aarligKjorelengde: String? = null,
    val trafikkavgift: String? = null,
    val kundenavn: String? = null,
    val dekninger: List<DekningResponse> = emptyList(),
)
