/*
 * Gson model for a claim, where isActive is a nullable String rather than a Boolean, so callers
 * must interpret its text.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class InsuranceClaimResponse(
    @SerializedName("forsikringsnr") val insuranceNumber: String?,
    @SerializedName("lopenr") val ticketNumber: String?,
    @SerializedName("active") val isActive: String?
)
