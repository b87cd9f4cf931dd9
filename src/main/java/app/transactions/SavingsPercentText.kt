/*
 * Shows an Arbeidsforhold's innskuddsplan sparing prosent as text with a space and percent sign.
 */
package app.transactions

import no.valtario.android.api.poliser.domain.Arbeidsforhold

internal object SavingsPercentText : (Arbeidsforhold) -> String {
    override fun invoke(it: Arbeidsforhold): String = "${it.innskuddsplan.sparing.prosent} %"
}
