/*
 * Gson fills the grunnRiskNumber and riskProductNumber lists from the JSON keys grunnrisikonummer
 * and risikoproduktnummer, and any field here may be null.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class MeldSkadeLinkResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("grunnrisikonummer")
    val grunnRiskNumber: List<String>?,
    @SerializedName("risikoproduktnummer")
    val riskProductNumber: List<String>?,
    @SerializedName("link")
    val link: LinkResponse?
)
