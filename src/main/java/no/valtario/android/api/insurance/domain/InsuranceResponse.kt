/*
 * Insurance entry with an optional description and its risks, defaulting to none.
 */
package no.valtario.android.api.insurance.domain

import no.valtario.android.app.network.api.models.RisikoResponse

data class InsuranceResponse(
    val beskrivelse: String? = null,
    val risikoer: List<RisikoResponse> = emptyList()
)
