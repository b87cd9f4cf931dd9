/*
 * Holds a text value with an optional short and an optional long description.
 */
package no.valtario.android.app.network.api.models

data class Modell(val verdi: String, val beskrivelse: String?, val langBeskrivelse: String?)
