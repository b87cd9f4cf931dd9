/*
 * Gson maps the JSON keys "partref" and "navn" onto reference and name.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class TravelInsuranceReference(
    @SerializedName("partref")
    val reference: String,
    @SerializedName("navn")
    val name: String
)
