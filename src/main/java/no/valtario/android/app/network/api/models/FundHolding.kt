/*
 * One holding within a Fund; its value, cost and gain figures cannot be null.
 */
package no.valtario.android.app.network.api.models

data class FundHolding(
    val name: String,
    val marketValue: Double,
    val cost: Double,
    val gainOrLossInKr: Double,
    val gainOrLossInPercent: Double
)
