/*
 * Groups four named date-value series and derives a return series as balance minus deposits.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Verdiutvikling(
        val innskudd: Verdier,
        val saldo: Verdier,
        val passivSaldo: Verdier,
        val fondsbytte: Verdier
) : Serializable {

    data class Verdier(val navn: String, val verdier: List<DatoOgVerdi>) : Serializable

    // Generer avkastning fra innskudd og saldo
    fun getAvkastning(): Verdier {
        // Pairs points by index using innskudd's dates, so saldo needs as many points; saldo 120
        // and innskudd 100 give 20.
        return Verdier("Avkastning", innskudd.verdier.mapIndexed { index, innskuddVerdi ->
            DatoOgVerdi(innskuddVerdi.dato, saldo.verdier[index].verdi - innskuddVerdi.verdi)
        })
    }
}
