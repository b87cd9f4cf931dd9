/*
 * Serializable record of a Long beloep plus an optional Termin, kid and kontonummer.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Innbetalingsinformasjon(
    val beloep: Long,
    val termin: Termin?,
    val kid: String?,
    val kontonummer: String?
) : Serializable {
    /**
     * A null termin means no constant was given.
     */
    enum class Termin {
        Aarlig,
        Halvaarlig,
        Kvartalsvis,
        Maanedlig,
        Ferdig,
        Fleksibel
    }
}
