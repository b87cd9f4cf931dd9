/*
 * The two numbers default to null, and dekningsinformasjon defaults to an empty list.
 */
package no.valtario.android.app.network.api.models

class InsuranceCoverageResponse(
    val forsikringnr: String? = null,
    val risikonr: String? = null,
    val dekningsinformasjon: List<DekningsInformation> = emptyList()
)
