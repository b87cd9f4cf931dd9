/*
 * Holds one string value, verdi; the type has no other state.
 */
package no.valtario.android.app.network.api.models

data class UtbetStatus(
    val verdi: String
)
