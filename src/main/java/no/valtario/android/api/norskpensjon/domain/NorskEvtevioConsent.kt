/*
 * Holds a nullable consent status text and an active flag that defaults to false.
 */
package no.valtario.android.api.norskpensjon.domain

data class NorskEvtevioConsent(
    val status: String?,
    val active: Boolean = false
)
