/*
 * Publishes the fetched insurance list as a successful DataState on the view model's
 * insurance-list state when run as a suspend block.
 */
package no.valtario.android.viewmodels

import kotlinx.coroutines.CoroutineScope
import no.valtario.android.app.network.api.models.Insurance

internal class InsuranceListSuccess internal constructor(
    private val viewModel: InsuranceViewModel,
    private val insuranceList: List<Insurance>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The list is passed as given, so an empty list still counts as success.
        viewModel._insurances.setValue(DataState.successful(insuranceList))
    }
}
