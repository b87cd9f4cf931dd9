/*
 * Response shape for a Risiko in which only risikoproduktnummer is required. dekninger defaults to
 * an empty list in the constructor.
 */
package no.valtario.android.app.network.api.models

class RisikoResponse(
    val risikonummer: String? = null,
    val risikoproduktnummer: String,
    val risikoproduktnavn: String? = null,
    val grunnrisikonummer: String? = null,
    val utvidetBeskrivelse: String? = null,
    val dekninger: List<DekningResponse> = emptyList(),
    val aarspremie: String? = null,
    val aarspremieValuta: String? = null,
    val forsikringsnummer: String? = null
)
