/*
 * Gson model for one holding, where each @SerializedName key fills its property and every field is
 * nullable, so any converter must handle missing values.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class HoldingResponse(
    @SerializedName("navn") val name: String?,
    @SerializedName("markedsverdi") val marketValue: Double?,
    @SerializedName("kostpris") val cost: Double?,
    @SerializedName("urealisertAvkastningKr") val unrealizedReturnKr: Double?,
    @SerializedName("urealisertAvkastningPros") val unrealizedReturnPros: Double?
)
