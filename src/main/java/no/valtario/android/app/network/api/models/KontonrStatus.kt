/*
 * Wraps one text status value, so equal verdi means equal instances.
 */
package no.valtario.android.app.network.api.models

data class KontonrStatus(val verdi: String)
