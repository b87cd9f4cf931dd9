/*
 * Publishes a fetched travel insurance reference as a successful DataState on the view model's
 * travel-reference state when run as a suspend block.
 */
package no.valtario.android.viewmodels

import kotlinx.coroutines.CoroutineScope
import no.valtario.android.app.network.api.models.TravelInsuranceReference

internal class TravelInsuranceReferenceSuccess internal constructor(
    private val viewModel: InsuranceViewModel,
    private val result: TravelInsuranceReference
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._travelInsuranceReference.setValue(
            DataState.successful(
                TravelInsuranceReference(
                    reference = result.reference,
                    name = result.name
                )
            )
        )
    }
}
