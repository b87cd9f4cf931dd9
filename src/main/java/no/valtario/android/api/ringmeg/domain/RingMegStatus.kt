/*
 * Response of the ring-meg GET: one Status per queue, with two queue-name constants for matching
 * Status.queue.
 */
package no.valtario.android.api.ringmeg.domain

data class RingMegStatus(
    val statuser: List<Status>
) {
    companion object {
        const val QUEUE_EVTEVIO = "PRIVAT_EVTEVIO"
        const val QUEUE_FORSIKRING = "PRIVAT_FORSIKRING"
    }

    data class Status(
        val queue: String,
        val kanSendeForespoersel: Boolean
    )
}
