/*
 * Converts a response by turning nulls into empty strings or lists, so a null link leaves both
 * name and url empty.
 */
package no.valtario.android.app.network.api.models

fun MeldSkadeLinkResponse.parse() = MeldSkadeLink(
    id = id ?: "",
    riskProductNumber = riskProductNumber ?: emptyList(),
    grunnRiskNumber = grunnRiskNumber ?: emptyList(),
    name = link?.name ?: "",
    url = link?.url ?: ""
)
