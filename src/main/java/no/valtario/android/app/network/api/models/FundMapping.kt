/*
 * Maps a PortfolioResponse to a Fund of the given type. Each number goes through
 * roundToTwoDecimals. A null owner name becomes an empty string, a null number becomes 0.0, and
 * null holdings become an empty list.
 */
package no.valtario.android.app.network.api.models

import java.util.Collections
import app.util.roundToTwoDecimals

fun PortfolioResponse.parse(type: Fund.Type): Fund {
    return Fund(
        ownerName = this.ownerName ?: "",
        marketValue = this.marketValue?.roundToTwoDecimals() ?: 0.0,
        cost = this.cost?.roundToTwoDecimals() ?: 0.0,
        gainOrLossInKr = this.unrealizedReturnKr?.roundToTwoDecimals() ?: 0.0,
        gainOrLossInPercent = (this.unrealizedReturnPros)?.roundToTwoDecimals()
            ?: 0.0,
        fundType = type,
        holdings = this.holdings?.map { it.toFundHolding() }?.toList() ?: Collections.emptyList()
    )
}
