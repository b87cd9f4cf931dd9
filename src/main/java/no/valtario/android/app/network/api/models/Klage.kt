/*
 * Wraps one text value, so instances with equal verdi are equal.
 */
package no.valtario.android.app.network.api.models

data class Klage(val verdi: String)
