/*
 * Publishes the number of fetched claims as a successful DataState on the view model's
 * claims-count state when run as a suspend block.
 */
package no.valtario.android.viewmodels

import kotlinx.coroutines.CoroutineScope
import no.valtario.android.app.network.api.models.InsuranceClaimResponse

internal class InsuranceClaimsCountSuccess internal constructor(
    private val viewModel: InsuranceViewModel,
    private val result: List<InsuranceClaimResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the list size is kept, so an empty list gives a successful count of 0.
        viewModel._insuranceClaimsCount.setValue(DataState.successful(result.size))
    }
}
