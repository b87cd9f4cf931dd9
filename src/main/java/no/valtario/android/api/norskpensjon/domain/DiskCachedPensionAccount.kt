/*
 * Pairs a pension account with the parameters it is stored alongside.
 */
package no.valtario.android.api.norskpensjon.domain

import no.valtario.android.app.network.api.models.PensionAccount

data class DiskCachedPensionAccount(
    val params: PensionParameters,
    val account: PensionAccount
)
