/*
 * Sets the view model's insurance-list state to a failed DataState holding the given exception
 * when run as a suspend block.
 */
package no.valtario.android.viewmodels

import kotlinx.coroutines.CoroutineScope

internal class InsuranceListFailure internal constructor(
    private val viewModel: InsuranceViewModel,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._insurances.setValue(DataState.failed(e))
    }
}
