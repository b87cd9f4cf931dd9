/*
 * Immutable pair of two strings, kode and verdi, compared by value.
 */
package no.valtario.android.api.domain

data class KodeOgVerdi(val kode: String, val verdi: String)
