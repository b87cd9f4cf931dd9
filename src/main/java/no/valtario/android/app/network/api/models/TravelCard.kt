package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

/**
 * Fields left out of the constructor default to "..." rather than null.
 */
class TravelCard(
    val travelCardInsuranceType: String? = "...",
    val travelCardOwner: String? = "...",
    val travelCardPolicyNo: String? = "...",
    val travelCardExpiryDate: String? = "...",
    // the repatriation (hjemtransport) cover; saved travel cards keep it as repatriationDate
    @SerializedName("repatriationDate") var repatriationCoverage: String? = "..."
)
