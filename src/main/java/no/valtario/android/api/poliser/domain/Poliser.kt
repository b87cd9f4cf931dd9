/*
 * Holds a list of policies and their total balance, and sorts the policies into groups by an
 * exact, case-sensitive match of each produktgruppering navn against the companion constants.
 * Every getter filters poliser in its stored order, so one policy can appear in several lists or
 * in none.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Poliser(val poliser: List<Polise>, val totaler: Totaler) : Serializable {

    /**
     * True exactly when getEpk would return a non-empty list, but it stops at the first match.
     */
    fun hasEpk(): Boolean {
        return poliser.any { it.isEpk() }
    }

    fun getEpk(): List<Polise> {
        return poliser.filter { it.isEpk() }
    }

    /**
     * Checks only the group name, so it returns the EPK policies and also those with a null
     * balance.
     */
    fun getTjenesteEvtevio(): List<Polise> {
        return poliser.filter { it.poliseprodukt.produktgruppering.navn == TJENESTEPENSJON }
    }

    fun getIndividuellPensjonsparing(): List<Polise> {
        return poliser.filter { it.isSavingsFund() }
    }

    fun getUnknown(): List<Polise> {
        return poliser.filter { it.isUnknown() }
    }

    data class Polise(val polisenummer: Long,
                      val poliseprodukt: PoliseProdukt,
                      val saldo: Double,
                      val aktivSaldo: Double?,
                      val passivSaldo: Double?) : Serializable {

        /**
         * Ignores the product group: for example, aktivSaldo 100.0 with passivSaldo null gives
         * true here and false in isEpk.
         */
        fun isPkb(): Boolean {
            return aktivSaldo == null || passivSaldo == null
        }

        fun isEpk(): Boolean {
            return poliseprodukt.produktgruppering.navn == TJENESTEPENSJON &&
                    aktivSaldo != null &&
                    passivSaldo != null
        }

        fun isSavingsFund(): Boolean {
            return poliseprodukt.produktgruppering.navn == INDIVIDUELL_PENSJONSSPARING
        }

        fun isUnknown(): Boolean {
            return poliseprodukt.produktgruppering.navn == UKJENT
        }

        data class PoliseProdukt(val produktgruppering: ProduktGruppering,
                                 val produktnavn: String,
                                 val produktnummer: Int) : Serializable

        data class ProduktGruppering(val fraTidligereArbeidsgiver: Boolean,
                                     val navn: String) : Serializable
    }

    /**
     * Not a data class, so equality between two Poliser compares totaler by reference.
     */
    class Totaler(val saldo: Double) : Serializable

    companion object {
        const val TJENESTEPENSJON = "TJENESTEPENSJON"
        const val UKJENT = "UKJENT"
        const val INDIVIDUELL_PENSJONSSPARING = "INDIVIDUELL_PENSJONSSPARING"
    }
}
