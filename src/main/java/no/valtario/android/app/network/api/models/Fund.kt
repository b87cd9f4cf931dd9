/*
 * Fund summary with an owner, market value, cost and gain figures, a HEAD or OTHER type, and
 * holdings that default to an empty list.
 */
package no.valtario.android.app.network.api.models

import java.util.Collections

data class Fund(
    val ownerName: String,
    val marketValue: Double,
    val cost: Double,
    val gainOrLossInKr: Double,
    val gainOrLossInPercent: Double,
    val fundType: Type,
    val holdings: List<FundHolding> = Collections.emptyList()
) {
    enum class Type {
        HEAD,
        OTHER
    }
}
