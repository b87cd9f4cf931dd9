/*
 * Carries the transactions for policies, each able to tell whether it is still in progress.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable
import java.util.Date

data class Transaksjoner(val transaksjoner: List<Transaksjon>) {

    data class Transaksjon(
        val beloep: Double,
        val dato: Date? = null,
        val grunnType: String? = null,
        val polisenummer: Long,
        val sluttDato: Date? = null,
        val status: String,
        val transaksjonsnummer: Long,
        val type: String
    ): Serializable {
        /**
         * The check is exact and case-sensitive, so any other status counts as not in progress.
         */
        fun isInProgress(): Boolean = status == "LÅST" || status == "BESTILT"
    }
}
