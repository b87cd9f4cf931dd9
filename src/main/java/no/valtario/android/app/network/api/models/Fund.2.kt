package no.valtario.android.app.network.api.models

import java.util.Collections
import util.roundToTwoDecimals

fun PortfolioResponse.parse(type: Fund.Type): Fund {
    return Fund(
        ownerName = this.ownerName ?: "",
        marketValue = this.marketValue?.roundToTwoDecimals() ?: 0.0,
        cost = this.cost?.roundToTwoDecimals() ?: 0.0,
        unrealizedReturnNok = this.unrealizedReturnKr?.roundToTwoDecimals() ?: 0.0,
        unrealizedReturnPercentage = (this.unrealizedReturnPros)?.roundToTwoDecimals()
            ?: 0.0,
        type = type,
        values = this.holdings?.map { it.toFundHolding() }?.toList() ?: Collections.emptyList()
    )
}
