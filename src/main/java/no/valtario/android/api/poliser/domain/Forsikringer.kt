/*
 * Wraps a list of Forsikring entries that is empty by default. Each entry needs tittel,
 * beskrivelse and harUtbetaling, while the other fields may be null.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Forsikringer(
    val forsikringer: List<Forsikring> = listOf()
) : Serializable {

    data class Forsikring(
        val tittel: String,
        val beskrivelse: String,
        val dekningsType: String?,
        val utbetalesTil: String?,
        val harUtbetaling: Boolean,
        val aarligBeloep: String?,
        val engangsBeloep: String?
    ) : Serializable
}
