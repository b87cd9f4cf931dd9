package model

import no.valtario.android.api.poliser.domain.PoliserDetaljer
import no.valtario.android.api.prognoser.domain.Prognoser

/** One policy row of the holdings screen (BeholdningActivity). */
data class BeholdningItem(
    val id: Long,
    val label: String,
    val saldo: Double,
    val detaljer: PoliserDetaljer.Detaljer?,
    val prognose: Prognoser.Prognose?,
    val isEpkPolise: Boolean = false,
    val isIpsPolise: Boolean = false
)
