/*
 * Gson model with one headPortfolio and a list of otherPortfolio responses, and either of them may
 * be null.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class FundResponse(
    @SerializedName("hovedPortefoelje") val headPortfolio: PortfolioResponse?,
    @SerializedName("andrePortefoeljer") val otherPortfolio: List<PortfolioResponse>?
)
