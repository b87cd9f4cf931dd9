/*
 * Serializable forecast result made of per-policy forecasts plus totals. Ages arrive as ISO-8601
 * period strings and are parsed on demand. The average yearly payment spreads the expected balance
 * over the years between pension start age and end age.
 */
package no.valtario.android.api.prognoser.domain

import java.io.Serializable
import java.time.Period

data class Prognoser(val prognoser: List<Prognose>, val totaler: Totaler) : Serializable {

    /**
     * Linear scan that returns the first match, or null if no forecast has that number.
     */
    fun getPrognoseForPolisenummer(polisenummer: Long): Prognose? {
        for (prognose in prognoser) {
            if (prognose.polisenummer == polisenummer) {
                return prognose
            }
        }
        return null
    }

    data class Prognose(val forventetSaldo: Double, val forventetSaldoUtenInflasjon: Double,
                        val polisenummer: Long, val alder: String?, val pensjonsalder: String?,
                        val pensjonsutloepsalder: String?): Serializable {

        val hasAges: Boolean
            get() = pensjonsalder != null && pensjonsutloepsalder != null

        fun getPensjonsAlderAsPeriod(): Period {
            // A null age falls back to P0Y, a zero-length period.
            return Period.parse(if (null != pensjonsalder) pensjonsalder else "P0Y")
        }

        fun getPensjonsutloepsalderAsPeriod(): Period {
            return Period.parse(if (null != pensjonsutloepsalder) pensjonsutloepsalder else "P0Y")
        }

        fun calculateAverageYearlyPayment(): Double {
            if (hasAges) {
                val pensionStartAge = Period.parse(pensjonsalder)
                val pensionStopAge = Period.parse(pensjonsutloepsalder)
                // Only whole years count: ages P67Y and P77Y divide by 10, so 500000 becomes
                // 50000.
                return (forventetSaldo).div(pensionStopAge.years - pensionStartAge.years)
            } else {
                return forventetSaldo
            }
        }
    }

    data class Totaler(val forventetSaldo: Double, val forventetSaldoUtenInflasjon: Double):
        Serializable

}
