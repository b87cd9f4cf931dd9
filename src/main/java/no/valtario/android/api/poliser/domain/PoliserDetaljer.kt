/*
 * Holds serializable details for a list of policies and finds one entry, or its employer, by
 * policy number, scanning the list in order and returning null when none matches.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable
import java.util.Date

data class PoliserDetaljer(val poliser: List<Detaljer>): Serializable {

    /**
     * Profil, arbeidsforhold and innbetalingsinformasjon may be null, while dokumenter falls back
     * to an empty list when not given.
     */
    data class Detaljer(
        val arbeidsgiver: String,
        val polisenummer: Long,
        val avtalenummer: Long,
        val pensjonsalder: Int,
        val innmeldtDato: Date,
        val profil: Profil?,
        val arbeidsforhold: Arbeidsforhold?,
        val innbetalingsinformasjon: Innbetalingsinformasjon?,
        val dokumenter: List<Dokument> = emptyList()): Serializable {

        data class Profil(
            val type: String,
            val navn: String,
            val beskrivelse: String,
            val ikonUrl: String,
            val aksjeandel: Int,
            val renteandel: Int,
            val fondsbytteUrl: String): Serializable

        data class Dokument(
            val navn: String,
            val lenke: String): Serializable
    }

    /**
     * If several entries share a policy number, the earliest in the list wins; null means no
     * match.
     */
    fun getArbeidsgiverForPolisenummer(polisenummer: Long): String? {
        return poliser.firstOrNull { it.polisenummer == polisenummer }?.arbeidsgiver
    }

    fun getDetaljerForPolisenummer(polisenummer: Long): Detaljer? {
        return poliser.firstOrNull { it.polisenummer == polisenummer }
    }
}
