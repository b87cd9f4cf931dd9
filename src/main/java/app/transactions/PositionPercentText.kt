/*
 * Shows an Arbeidsforhold's stillingsprosent as text with a space and a percent sign.
 */
package app.transactions

import no.valtario.android.api.poliser.domain.Arbeidsforhold

internal object PositionPercentText : (Arbeidsforhold) -> String {
    override fun invoke(it: Arbeidsforhold): String = "${it.stillingsprosent} %"
}
