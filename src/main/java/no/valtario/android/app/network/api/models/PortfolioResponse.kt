/*
 * Gson model of a portfolio whose Norwegian JSON keys map onto English property names. Every
 * field, including the holdings list, is nullable, so absent keys leave null values.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class PortfolioResponse(
    @SerializedName("portefoeljeEier") val ownerName: String?,
    @SerializedName("markedsverdi") val marketValue: Double?,
    @SerializedName("kostpris") val cost: Double?,
    @SerializedName("urealisertAvkastningKr") val unrealizedReturnKr: Double?,
    @SerializedName("urealisertAvkastningPros") val unrealizedReturnPros: Double?,
    @SerializedName("holdings") val holdings: List<HoldingResponse>?
)
