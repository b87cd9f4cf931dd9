/*
 * Describes one recent transaction with a nullable type, date and policy number and a required
 * amount, and sorts its type into groups through predicate methods. Each predicate compares type
 * with fixed enum constants, so a null type makes every predicate false. Every constant belongs to
 * exactly one group, so any non-null type matches exactly one predicate.
 */
package no.valtario.android.api.poliser.domain

import java.util.Date

data class AvailableLastActivity(
    val type: TransactionType?,
    val dato: Date?,
    val polisenummer: Int?,
    val belop: Double
) : LastActivity() {

    fun isForwarding(): Boolean {
        return type == TransactionType.INNSKUDD_SL
                || type == TransactionType.KOMPENSASJON
                || type == TransactionType.ENGANGSTRANSAKSJON
    }

    fun isWithdrawal(): Boolean {
        return type == TransactionType.UDBETALING
                || type == TransactionType.REALISER
    }

    fun isAccountClosure(): Boolean {
        return type == TransactionType.LUKK_KONTO
    }

    fun isDeposit(): Boolean {
        return type == TransactionType.INVESTER
    }

    fun isFundTransfer(): Boolean {
        return type == TransactionType.FONDSBYTTE
                || type == TransactionType.NEDVEKT
                || type == TransactionType.RISIKOÆNDR
    }

    fun isHandlingFee(): Boolean {
        return type == TransactionType.FORVALTNINGSKOSTNAD
    }

    fun isInTransit(): Boolean {
        return type == TransactionType.LÅST || type == TransactionType.BESTILT
    }

    /**
     * Adding a constant needs a matching predicate above, or no group method will return true for
     * it.
     */
    enum class TransactionType {
        LÅST,
        BESTILT,
        UDBETALING,
        LUKK_KONTO,

        REALISER,

        FORVALTNINGSKOSTNAD,
        INVESTER,
        INNSKUDD_SL,
        KOMPENSASJON,
        ENGANGSTRANSAKSJON,
        FONDSBYTTE,
        NEDVEKT,
        RISIKOÆNDR
    }
}
