package app.util

import android.content.Context
import no.valtario.android.R
import no.valtario.android.api.poliser.domain.Poliser
import account.PoliserMedDetaljer

/**
 * Picks a display title for the policy with this number; the first matching branch wins, so the
 * type checks run in order.
 */
fun PoliserMedDetaljer.getPolicyTitle(context: Context, polisenummer: Long): String {
    // Null when no policy has this number, which gives the fallback title.
    val polise = findPolicy(polisenummer)
    return when {
        // If the policy is not found, return a fallback title
        polise == null -> context.getString(R.string.evtevio_beholdning_unknown_polise_fallback_title)

        // A single EPK policy gets the generic EPK title, otherwise the employer name is used
        polise.isEpk() -> if (poliser.getEpk().size == 1) {
            context.getString(R.string.evtevio_beholdning_epk)
        } else {
            // With several EPK policies the employer tells them apart; the generic EPK title is
            // used only if there is none.
            detaljer.getArbeidsgiverForPolisenummer(polisenummer)
                ?: context.getString(R.string.evtevio_beholdning_epk)
        }

        // Savings fund policies
        polise.isSavingsFund() -> detaljer.getArbeidsgiverForPolisenummer(polisenummer)
            ?: if (polise.poliseprodukt.produktnavn.isNullOrBlank()) {
                context.getString(R.string.evtevio_beholdning_ips_displayname)
            } else {
                polise.poliseprodukt.produktnavn
            }

        // PKB policies
        polise.isPkb() -> detaljer.getArbeidsgiverForPolisenummer(polisenummer)
            ?: if (polise.poliseprodukt.produktnavn.isNullOrBlank()) {
                context.getString(R.string.evtevio_employer_with_no_name)
            } else {
                polise.poliseprodukt.produktnavn
            }

        // Unknown policies
        polise.isUnknown() -> if (polise.poliseprodukt.produktnavn.isNullOrBlank()) {
            // Without a product name, fall back to the employer name
            detaljer.getArbeidsgiverForPolisenummer(polise.polisenummer)
                ?: context.getString(R.string.evtevio_beholdning_unknown_polise_fallback_title)
        } else {
            polise.poliseprodukt.produktnavn
        }

        else -> context.getString(R.string.evtevio_beholdning_unknown_polise_fallback_title)
    }
}

/**
 * First policy with a matching number, or null.
 */
fun PoliserMedDetaljer.findPolicy(polisenummer: Long): Poliser.Polise? {
    return poliser.poliser.find { it.polisenummer == polisenummer }
}
