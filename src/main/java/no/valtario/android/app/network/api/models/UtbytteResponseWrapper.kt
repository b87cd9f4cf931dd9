/*
 * Carries the UtbytteResponse list that Gson reads from the key hovedNett.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class UtbytteResponseWrapper(

    @SerializedName("hovedNett")  val utbytteResponseList: List<UtbytteResponse> = emptyList()
)
