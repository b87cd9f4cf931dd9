/*
 * Non-null link record whose lists and texts are always present once built by parse.
 */
package no.valtario.android.app.network.api.models

data class MeldSkadeLink(
    val id: String,
    val riskProductNumber: List<String>,
    val grunnRiskNumber: List<String>,
    val name: String,
    val url: String
)
