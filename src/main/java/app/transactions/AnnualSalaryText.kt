/*
 * Turns an Arbeidsforhold into display text by formatting its aarsloenn with formatLong.
 */
package app.transactions

import app.util.formatLong
import no.valtario.android.api.poliser.domain.Arbeidsforhold

internal object AnnualSalaryText : (Arbeidsforhold) -> String {
    override fun invoke(it: Arbeidsforhold): String = it.aarsloenn.formatLong()
}
