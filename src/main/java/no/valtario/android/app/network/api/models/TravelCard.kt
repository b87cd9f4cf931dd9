package no.valtario.android.app.network.api.models

class TravelCard(
    val travelCardInsuranceType: String? = "...",
    val travelCardOwner: String? = "...",
    val travelCardPolicyNo: String? = "...",
    val travelCardExpiryDate: String? = "...",
    var repatriationDate: String? = "..."
)
