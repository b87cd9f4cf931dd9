/*
 * Bundles Poliser, their PoliserDetaljer, HistoriskSaldo and Prognoser into one Serializable
 * value, which CombinedAccountDetails carries next to an AccountDetails.
 */
package account

import java.io.Serializable

import no.valtario.android.api.poliser.domain.HistoriskSaldo
import no.valtario.android.api.poliser.domain.Poliser
import no.valtario.android.api.poliser.domain.PoliserDetaljer
import no.valtario.android.api.prognoser.domain.Prognoser

data class PoliserMedDetaljer(
		val poliser: Poliser,
		val detaljer: PoliserDetaljer,
		val historiskSaldo: HistoriskSaldo,
		val prognoser: Prognoser) : Serializable
