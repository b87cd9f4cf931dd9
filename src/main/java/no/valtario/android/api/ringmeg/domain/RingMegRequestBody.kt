/*
 * POST body for ring-meg, pairing a queue name with telefonnummer.
 */
package no.valtario.android.api.ringmeg.domain

data class RingMegRequestBody(
    val queue: String,
    val telefonnummer: String
)
