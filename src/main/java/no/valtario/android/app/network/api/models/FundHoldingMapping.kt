/*
 * Turns a HoldingResponse into a FundHolding and rounds each number to two decimals.
 */
@file:JvmName("FundHoldingKt")

package no.valtario.android.app.network.api.models

import app.util.roundToTwoDecimals

/**
 * A null name becomes an empty string and a null number becomes 0.0, so the FundHolding never
 * holds nulls.
 */
fun HoldingResponse.toFundHolding() = FundHolding(
    name = name ?: "",
    marketValue = marketValue?.roundToTwoDecimals() ?: 0.0,
    cost = cost?.roundToTwoDecimals() ?: 0.0,
    gainOrLossInKr = unrealizedReturnKr?.roundToTwoDecimals() ?: 0.0,
    gainOrLossInPercent = unrealizedReturnPros?.roundToTwoDecimals() ?: 0.0
)
