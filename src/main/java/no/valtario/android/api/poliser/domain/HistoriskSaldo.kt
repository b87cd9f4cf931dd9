/*
 * Immutable Serializable record pairing a dato string with two Double amounts.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class HistoriskSaldo(
    val dato: String,
    val differanse: Double,
    val historiskSaldo: Double
) : Serializable
