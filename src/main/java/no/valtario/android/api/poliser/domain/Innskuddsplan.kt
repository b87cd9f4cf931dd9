/*
 * Serializable plan of two Sparing entries, each with two Double knekkpunkt bounds and an Int
 * prosent.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Innskuddsplan(
    val sparing: Sparing,
    val tilleggssparing: Sparing
) : Serializable {
    data class Sparing(
        val knekkpunktStart: Double,
        val knekkpunktSlutt: Double,
        val prosent: Int
    ) : Serializable
}
